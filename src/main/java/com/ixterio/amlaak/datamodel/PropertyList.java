/*
 * Holds a list of listing items. Each item is a flat set of public String fields plus an int id,
 * with no behaviour, so whatever builds the list sets the fields directly.
 */
package com.ixterio.amlaak.datamodel;

import java.util.ArrayList;

public class PropertyList {

    public ArrayList<Item> data;

    /**
     * Item is a non-static inner class, so each instance is tied to an enclosing PropertyList, and
     * creating one directly needs an outer instance, as in list.new Item().
     */
    public class Item {
        public String side ;
        public String floorCount ;
        public String year ;
        public String documentType ;
        public String skeletalType ;
        public String floor ;
        public String elevator ;
        public String balcony ;
        public String meter ;
        public String complexType;
        public String roomsCount ;
        public String parking ;
        public String warehouse ;
        public String monthlyCharge ;
        public String chargePrice ;
        public String mortgagePrice ;
        public String monthlyRentPrice ;
        public String dailyRentPrice ;
        public String officeType ;
        public String officeSection ;
        public String treesCount ;
        public String fence ;
        public String water;
        public String shareHours ;
        public String villaSection ;
        public String status ;
        public String description ;
        public String vacations ;
        public String openTime ;
        public String closeTime ;
        public String phone ;
        public String owner ;
        public String ceilingHeight ;
        public String powerType ;
        public String title;
        public String address;
        public String isSync;
        public String price;
        public String fileStatus;
        public String anonymous;
        /**
         * id is an int, so it defaults to 0 when unset, while the String fields default to null.
         */
        public int id;

        public String type;
    }
}
