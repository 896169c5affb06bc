/*
 * Gson record for one contract entry, with every value, including amounts, dates and numbers, held
 * as a string. No field carries SerializedName, so each field name must match its JSON key
 * exactly.
 */
package com.ixterio.amlaak.datamodel;

public class ContractModelDataset {


    public String id;
    public String amount;
    public String description;
    public String contract_type;
    public String contract_time;
    public String comission;
    public String payment_type;
    public String time;
    public String discount;
    public String arzesh_afzude;
    public String created_at;
    public String updated_at;
    public String contract_number;
    public String add_sync;
    public String registration_number;
    public String user_phone;
    public String user_name;
}
