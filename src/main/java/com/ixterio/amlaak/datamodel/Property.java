/*
 * Holds one property listing as mutable fields, nearly all Strings plus two ints, with getters,
 * setters and Android Parcelable support. Callers fill an instance through the no-argument
 * constructor and setters. writeToParcel writes the two ints and then a fixed sequence of strings,
 * and CREATOR passes the Parcel to the protected constructor, which reads them back in that same
 * sequence. The format is positional with no field tags, so both sides must stay aligned: adding,
 * removing or reordering a value on one side only shifts every later value into the wrong field.
 * No value is validated or parsed.
 */
package com.ixterio.amlaak.datamodel;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable requires both writeToParcel and a public static CREATOR field. The framework looks
 * CREATOR up by name when unparcelling, so renaming or removing it breaks reading a Property back
 * from a Parcel.
 */
public class Property implements Parcelable {
    /**
     * Sizes, counts, years and prices are kept as Strings with no parsing, so a value like "120"
     * or "3" is stored and parcelled exactly as given, and any arithmetic is left to callers.
     */
    private String meter;
    private String side ;
    private String floorCount ;
    private String year ;
    private String documentType ;
    private String skeletalType ;
    private String floor ;
    private String elevator ;
    private String balcony ;
    private String complexType;
    private String roomsCount ;
    private String parking ;
    private String warehouse ;
    private String monthlyCharge ;
    private String chargePrice ;
    private String mortgagePrice ;
    private String monthlyRentPrice ;
    private String dailyRentPrice ;
    private String officeType ;
    private String officeSection ;
    private String treesCount ;
    private String fence ;
    private String water;
    private String shareHours ;
    private String villaSection ;
    private String status ;
    private String description ;
    private String vacations ;
    private String openTime ;
    private String closeTime ;
    private String phone ;
    private String owner ;
    private String ceilingHeight ;
    private String powerType ;
    private String title;
    private String address;
    private String archive;
    private String metricAyni;
    /**
     * isSync is text rather than a boolean, and this class never interprets it, so whatever string
     * a caller sets is what it reads back.
     */
    private String isSync;
    /**
     * price is independent of the mortgage and rent price fields above; nothing here derives one
     * from another or keeps them consistent.
     */
    private String price;
    private String fileStatus;
    private String anonymous;
    private String transfertypes;

    /**
     * sharedId and id are primitive ints, so a fresh instance reports 0 for both until a setter
     * runs. A stored 0 therefore cannot be told apart from an id that was never set.
     */
    private int sharedId;

    private int id;

    /**
     * type is free text; nothing in this class limits it to a fixed set of values.
     */
    private String type;

    /**
     * Starts every String field at null and both ints at 0; callers then fill it through the
     * setters before use or parcelling.
     */
    public Property() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getSharedId() {
        return sharedId;
    }

    public void setSharedId(int sharedId) {
        this.sharedId = sharedId;
    }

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

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getArchive() {
        return archive;
    }

    public void setArchive(String archive) {
        this.archive = archive;
    }

    public String getMetricAyni() {
        return metricAyni;
    }

    public void setMetricAyni(String metricAyni) {
        this.metricAyni = metricAyni;
    }

    /**
     * The accessor is spelled TransferTypes while its field is transfertypes. Both methods still
     * read and write that one field, which is the last value parcelled.
     */
    public String getTransferTypes() {
        return transfertypes;
    }

    public void setTransferTypes(String transfertypes) {
        this.transfertypes = transfertypes;
    }

    /**
     * Rebuilds an instance from a Parcel produced by writeToParcel, reading values strictly by
     * position. It is protected, so code outside the package and subclasses reaches it through
     * CREATOR. Example: a parcel written with sharedId 7 and id 42 comes back correctly only
     * because the first readInt lands in sharedId. Swapping these two reads would yield id 7 and
     * sharedId 42, with no error raised.
     */
    protected Property(Parcel in) {
        sharedId = in.readInt();
        id = in.readInt();
        // From here on each readString takes the next string written, starting with type, so each
        // line must mirror the write at the same position.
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
        vacations = in.readString();
        openTime = in.readString();
        closeTime = in.readString();
        phone = in.readString();
        owner = in.readString();
        ceilingHeight = in.readString();
        powerType = in.readString();
        title = in.readString();
        address = in.readString();
        metricAyni = in.readString();
        // isSync, price, fileStatus and anonymous are read after metricAyni to match their write
        // order, even though their accessors sit after the Parcelable code.
        isSync = in.readString();
        price = in.readString();
        fileStatus = in.readString();
        anonymous = in.readString();
        // transfertypes is read last, so any value added after it in writeToParcel needs a
        // matching read appended here.
        transfertypes = in.readString();
    }

    /**
     * Hands each Parcel to the protected constructor and builds typed arrays for the framework.
     */
    public static final Creator<Property> CREATOR = new Creator<Property>() {
        @Override
        public Property createFromParcel(Parcel in) {
            return new Property(in);
        }

        @Override
        public Property[] newArray(int size) {
            // Returns an array of the requested length filled with nulls; the caller fills the
            // slots.
            return new Property[size];
        }
    };

    @Override
    public int describeContents() {
        // Returning 0 flags no special contents such as file descriptors, since only ints and
        // Strings are written.
        return 0;
    }

    /**
     * flags is ignored, so the output is the same whether or not the parcel is a return value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // The two ints go first, sharedId before id, matching the first two reads in the
        // constructor.
        dest.writeInt(sharedId);
        dest.writeInt(id);
        // Parcel.writeString accepts null, so unset fields are written as null and read back as
        // null rather than causing an error.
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
        dest.writeString(metricAyni);
        // This block of four follows metricAyni and must stay in step with the reads of isSync
        // through anonymous in the constructor.
        dest.writeString(isSync);
        dest.writeString(price);
        dest.writeString(fileStatus);
        dest.writeString(anonymous);
        dest.writeString(transfertypes);
    }

    /**
     * Accessors for the four fields parcelled right after metricAyni; they store and return the
     * text unchanged.
     */
    public String getIsSync() {
        return isSync;
    }

    public void setIsSync(String isSync) {
        this.isSync = isSync;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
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
}
