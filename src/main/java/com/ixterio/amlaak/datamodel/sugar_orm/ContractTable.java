/*
 * A Sugar ORM table with one contract per row: the user's name and phone, contract type and
 * numbers, amounts, payment details, times and an add_sync marker, all stored as strings. Rows
 * come from Sugar through the empty constructor or from the full positional one.
 */
package com.ixterio.amlaak.datamodel.sugar_orm;

import com.orm.SugarRecord;

public class ContractTable extends SugarRecord {


    /**
     * The server's id of the contract, kept apart from the record identity that SugarRecord
     * manages under the name id.
     */
    public String contract_id;
    public String user_name;
    public String user_phone;
    public String contract_type;
    public String registration_number;
    public String time;
    public String amount;
    public String comission;
    public String arzesh_afzude;
    public String discount;
    public String payment_type;
    public String description;
    public String contract_time;
    public String contract_number;
    public String add_sync;

    /**
     * No-argument constructor that Sugar ORM uses to create instances when loading rows; every
     * field starts null.
     */
    public ContractTable() {
    }

    /**
     * Each argument goes into the same-named field except id, which fills contract_id. All 15 are
     * Strings, so a mistaken argument order still compiles and stores values in the wrong columns.
     */
    public ContractTable(String id, String user_name, String user_phone, String contract_type,
                         String registration_number, String time, String amount, String comission,
                         String arzesh_afzude, String discount, String payment_type, String description,
                         String contract_time, String contract_number, String add_sync) {
        this.contract_id = id;
        this.user_name = user_name;
        this.user_phone = user_phone;
        this.contract_type = contract_type;
        this.registration_number = registration_number;
        this.time = time;
        this.amount = amount;
        this.comission = comission;
        this.arzesh_afzude = arzesh_afzude;
        this.discount = discount;
        this.payment_type = payment_type;
        this.description = description;
        this.contract_time = contract_time;
        this.contract_number = contract_number;
        this.add_sync = add_sync;
    }
}
