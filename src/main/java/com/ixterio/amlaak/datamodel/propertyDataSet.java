/*
 * Carries one property listing as parsed from JSON and passed between Android components. Gson
 * fills the public fields, with the JSON key id landing in the int propertyid, and the Parcelable
 * methods flatten the object into a Parcel. writeToParcel and the Parcel constructor walk the same
 * 42 values in one fixed order: the int id first, then 41 strings. CREATOR is how Android reaches
 * that constructor when it rebuilds the object. Everything else is plain field access with no
 * checks or conversion.
 */
package com.ixterio.amlaak.datamodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class propertyDataSet implements Parcelable
{

    /**
     * Counts, prices, dates and flags are all held as Strings. A getter returns whatever text was
     * parsed or set, possibly null, and callers must parse numbers themselves. Setters store their
     * argument as is.
     */
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMeter() {
        return meter;
    }

    public void setMeter(String meter) {
        this.meter = meter;
    }

    public String getSide() {
        return side;
    }

    public void setSide(String side) {
        this.side = side;
    }

    public String getFloorCount() {
        return floorCount;
    }

    public void setFloorCount(String floorCount) {
        this.floorCount = floorCount;
    }

    public String getYear() {
        return year;
    }

    /**
     * This is the only int property, and it reads 0 until Gson or the setter fills it, since Java
     * zero-initialises int fields.
     */
    public int getPropertyid() {
        return propertyid;
    }

    public void setPropertyid(int propertyid) {
        this.propertyid = propertyid;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getDocumentType() {
        return documentType;
    }

    public void setDocumentType(String documentType) {
        this.documentType = documentType;
    }

    public String getSkeletalType() {
        return skeletalType;
    }

    public void setSkeletalType(String skeletalType) {
        this.skeletalType = skeletalType;
    }

    public String getFloor() {
        return floor;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    public String getElevator() {
        return elevator;
    }

    public void setElevator(String elevator) {
        this.elevator = elevator;
    }

    public String getBalcony() {
        return balcony;
    }

    public void setBalcony(String balcony) {
        this.balcony = balcony;
    }

    public String getComplexType() {
        return complexType;
    }

    public void setComplexType(String complexType) {
        this.complexType = complexType;
    }

    public String getRoomsCount() {
        return roomsCount;
    }

    public void setRoomsCount(String roomsCount) {
        this.roomsCount = roomsCount;
    }

    public String getParking() {
        return parking;
    }

    public void setParking(String parking) {
        this.parking = parking;
    }

    public String getWarehouse() {
        return warehouse;
    }

    public void setWarehouse(String warehouse) {
        this.warehouse = warehouse;
    }

    public String getMonthlyCharge() {
        return monthlyCharge;
    }

    public void setMonthlyCharge(String monthlyCharge) {
        this.monthlyCharge = monthlyCharge;
    }

    public String getChargePrice() {
        return chargePrice;
    }

    public void setChargePrice(String chargePrice) {
        this.chargePrice = chargePrice;
    }

    public String getMortgagePrice() {
        return mortgagePrice;
    }

    public void setMortgagePrice(String mortgagePrice) {
        this.mortgagePrice = mortgagePrice;
    }

    public String getMonthlyRentPrice() {
        return monthlyRentPrice;
    }

    public void setMonthlyRentPrice(String monthlyRentPrice) {
        this.monthlyRentPrice = monthlyRentPrice;
    }

    public String getDailyRentPrice() {
        return dailyRentPrice;
    }

    public void setDailyRentPrice(String dailyRentPrice) {
        this.dailyRentPrice = dailyRentPrice;
    }

    public String getOfficeType() {
        return officeType;
    }

    public void setOfficeType(String officeType) {
        this.officeType = officeType;
    }

    public String getOfficeSection() {
        return officeSection;
    }

    public void setOfficeSection(String officeSection) {
        this.officeSection = officeSection;
    }

    public String getTreesCount() {
        return treesCount;
    }

    public void setTreesCount(String treesCount) {
        this.treesCount = treesCount;
    }

    public String getFence() {
        return fence;
    }

    public void setFence(String fence) {
        this.fence = fence;
    }

    public String getWater() {
        return water;
    }

    public void setWater(String water) {
        this.water = water;
    }

    public String getShareHours() {
        return shareHours;
    }

    public void setShareHours(String shareHours) {
        this.shareHours = shareHours;
    }

    public String getVillaSection() {
        return villaSection;
    }

    public void setVillaSection(String villaSection) {
        this.villaSection = villaSection;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getVacations() {
        return vacations;
    }

    public void setVacations(String vacations) {
        this.vacations = vacations;
    }

    public String getOpenTime() {
        return openTime;
    }

    public void setOpenTime(String openTime) {
        this.openTime = openTime;
    }

    public String getCloseTime() {
        return closeTime;
    }

    public void setCloseTime(String closeTime) {
        this.closeTime = closeTime;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public String getCeilingHeight() {
        return ceilingHeight;
    }

    public void setCeilingHeight(String ceilingHeight) {
        this.ceilingHeight = ceilingHeight;
    }

    public String getPowerType() {
        return powerType;
    }

    public void setPowerType(String powerType) {
        this.powerType = powerType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Declared apart from the other string fields, yet writeToParcel and the Parcel constructor
     * both handle it between description and openTime. Moving this declaration changes nothing in
     * the parcel layout; moving either of those two calls does.
     */
    public String vacations;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    /**
     * Returns the stored isSync text rather than a boolean, so the meaning of its values is left
     * to callers.
     */
    public String getIsSync() {
        return isSync;
    }

    public void setIsSync(String isSync) {
        this.isSync = isSync;
    }

    public String getFileStatus() {
        return fileStatus;
    }

    public void setFileStatus(String fileStatus) {
        this.fileStatus = fileStatus;
    }

    public String getAnonymous() {
        return anonymous;
    }

    public void setAnonymous(String anonymous) {
        this.anonymous = anonymous;
    }

    /**
     * Android looks this field up by the exact name CREATOR when it unmarshals a propertyDataSet,
     * so it must stay public, static and named this way.
     */
    public static final Parcelable.Creator<propertyDataSet> CREATOR = new Parcelable.Creator<propertyDataSet>() {
        @Override
        public propertyDataSet createFromParcel(Parcel in) {
            // Delegates to the Parcel constructor, which reads the values back in the order
            // writeToParcel wrote them.
            return new propertyDataSet(in);
        }

        @Override
        public propertyDataSet[] newArray(int size) {
            // Only allocates the array; every slot starts null.
            return new propertyDataSet[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero declares that the parcelled data holds no file descriptors, which matches the int
        // and strings written below.
        return 0;
    }

    /**
     * Parcel keeps no field names, so the constructor must read in exactly this order. Adding a
     * field means a write here and a read at the same position there, or every later value shifts.
     * For example, an extra write placed before type with no matching read makes the constructor
     * put that extra value into type and type's value into meter.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The id is the only writeInt and pairs with the readInt that starts the constructor. Null
        // strings are fine because writeString records null and readString returns it.
        dest.writeInt(propertyid);
        dest.writeString(type);
        dest.writeString(meter);
        dest.writeString(side);
        dest.writeString(floorCount);
        dest.writeString(year);
        dest.writeString(documentType);
        dest.writeString(skeletalType);
        dest.writeString(floor);
        dest.writeString(elevator);
        dest.writeString(balcony);
        dest.writeString(complexType);
        dest.writeString(roomsCount);
        dest.writeString(parking);
        dest.writeString(warehouse);
        dest.writeString(monthlyCharge);
        dest.writeString(chargePrice);
        dest.writeString(mortgagePrice);
        dest.writeString(monthlyRentPrice);
        dest.writeString(dailyRentPrice);
        dest.writeString(officeType);
        dest.writeString(officeSection);
        dest.writeString(treesCount);
        dest.writeString(fence);
        dest.writeString(water);
        dest.writeString(shareHours);
        dest.writeString(villaSection);
        dest.writeString(status);
        dest.writeString(description);
        dest.writeString(vacations);
        dest.writeString(openTime);
        dest.writeString(closeTime);
        dest.writeString(phone);
        dest.writeString(owner);
        dest.writeString(ceilingHeight);
        dest.writeString(powerType);
        dest.writeString(title);
        dest.writeString(address);
        // isSync comes before price here, unlike their declaration order, and the constructor
        // reads them in this same order.
        dest.writeString(isSync);
        dest.writeString(price);
        dest.writeString(fileStatus);
        dest.writeString(anonymous);
    }

    /**
     * Gson fills propertyid from the JSON key id, not from a key named propertyid.
     */
    @SerializedName("id")
    public int propertyid;


    public String type;
    public String meter;
    public String side;
    public String floorCount;
    public String year;
    public String documentType;
    public String skeletalType;
    public String floor;
    public String elevator;
    public String balcony;
    public String complexType;
    public String roomsCount;
    public String parking;
    public String warehouse;
    public String monthlyCharge;
    public String chargePrice;
    public String mortgagePrice;
    public String monthlyRentPrice;
    public String dailyRentPrice;
    public String officeType;
    public String officeSection;
    public String treesCount;
    public String fence;
    public String water;
    public String shareHours;
    public String villaSection;
    public String status;
    public String description;
    public String openTime;
    public String closeTime;
    public String phone;
    public String owner;
    public String ceilingHeight;
    public String powerType;
    public String title;
    public String address;
    public String price;
    public String isSync;
    public String fileStatus;
    public String anonymous;

    /**
     * Rebuilds the object from a Parcel written by writeToParcel, with one read per write in the
     * same order. It is protected and reached through CREATOR.
     */
    protected propertyDataSet(Parcel in) {
         // This must be readInt to pair with the writeInt of propertyid; reading a string here
         // would misalign every value after it.
         propertyid = in.readInt();
         type = in.readString();
         meter = in.readString();
         side = in.readString();
         floorCount = in.readString();
         year = in.readString();
         documentType = in.readString();
         skeletalType = in.readString();
         floor = in.readString();
         elevator = in.readString();
         balcony = in.readString();
         complexType = in.readString();
         roomsCount = in.readString();
         parking = in.readString();
         warehouse = in.readString();
         monthlyCharge = in.readString();
         chargePrice = in.readString();
         mortgagePrice = in.readString();
         monthlyRentPrice = in.readString();
         dailyRentPrice = in.readString();
         officeType = in.readString();
         officeSection = in.readString();
         treesCount = in.readString();
         fence = in.readString();
         water = in.readString();
         shareHours = in.readString();
         villaSection = in.readString();
         status = in.readString();
         description = in.readString();
         // vacations is read here, after description, because that is where writeToParcel writes
         // it, not where the field is declared.
         vacations = in.readString();
         openTime = in.readString();
         closeTime = in.readString();
         phone = in.readString();
         owner = in.readString();
         ceilingHeight = in.readString();
         powerType = in.readString();
         title = in.readString();
         address = in.readString();
        // isSync then price mirrors writeToParcel; swapping these two reads would silently
        // exchange their values.
        isSync = in.readString();
        price = in.readString();
        fileStatus = in.readString();
        anonymous = in.readString();
    }
}
