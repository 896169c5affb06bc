/*
 * Wraps the real_state_contracts list. Unlike most models here, it has no BasicApi envelope
 * fields.
 */
package com.ixterio.amlaak.datamodel;

import java.util.ArrayList;

public class ContractModel  {


    public ArrayList<ContractModelDataset> real_state_contracts;


}
