/*
 * Stores property listings in a local SQLite table and tracks which ones still have to reach a
 * server. Each listing is one row with an autoincrement id and 41 TEXT columns. col_sync holds
 * either "false" for a listing not yet synced or some other value that serves as its sync id, and
 * col_file_status marks locally changed rows with "editted". insertARow skips a listing whose sync
 * id is already stored, updateRow uses those two markers to choose which row to overwrite, and
 * getUnSyncPropertyList returns the rows still pending. Each call opens a database handle and
 * closes it on its normal path.
 */
package com.ixterio.amlaak;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.ixterio.amlaak.datamodel.Property;
import com.ixterio.amlaak.view.fragment.DigitalOfficeFragment;

import java.util.ArrayList;
import java.util.List;

import static android.content.ContentValues.TAG;

public class DatabaseOpenHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "db_amlak123_property";
    /**
     * Raising this on an installed app makes SQLiteOpenHelper call onUpgrade instead of onCreate,
     * so the CREATE statement runs only for a newly created database file.
     */
    private static final int DATABASE_VERSION = 2;

    public static final String AMLAK123_TABLE_NAME = "tbl_amlak123_property";
    /**
     * Read back at cursor index 0 and assigned by SQLite on insert.
     */
    public static final String COL_ID = "col_id";
    public static final String COL_TYPE = "col_type";// آپارتمان,سوییت,اداری,زمین,باغ
    public static final String COL_METER = "col_meter";// متراژ
    public static final String COL_SIDE = "col_side";// شمالی شرقی . . .
    public static final String COL_FLOOR_COUNT = "col_floor_count";// 1,2,3.....
    public static final String COL_YEAR = "col_year";// 1357 - 1388
    public static final String COL_DOCUMENT_TYPE = "col_document_type";// سند تک . . .
    public static final String COL_SKELETAL_TYPE = "col_skeletal_type";// فلزی . . .

    public static final String COL_FLOOR = "col_floor";// اولین طبقه , دومن . . .
    public static final String COL_ELEVATOR = "col_elevator";// دارد ندارد
    public static final String COL_BALCONY = "col_balcony";// دارد ندارد

    public static final String COL_COMPLEX_TYPE = "col_complex_type";
    public static final String COL_ROOMS_COUNT = "col_rooms_count";
    public static final String COL_PARKING = "col_parking";// دارد ندارد
    public static final String COL_WAREHOUSE = "col_warehouse";// دارد ندارد

    public static final String COL_MONTHLY_CHARGE = "col_monthly_charge";// روزانه . . .
    public static final String COL_CHARGE_PRICE = "col_charge_price";// قیمت اجاره
    public static final String COL_MORTGAGE_PRICE = "col_mortgage_price";// قیمت رهن
    public static final String COL_MONTHLY_RENT_PRICE = "col_monthly_rent_price";// قیمت اجاره اداری
    public static final String COL_DAILY_RENT_PRICE = "col_daily_rent_price";// قیمت اجاره روزانه

    public static final String COL_OFFICE_TYPE = "col_office_type";// انواع کاربری اداری
    public static final String COL_OFFICE_SECTION = "col_office_section";// انواع کاربری اداری بخش

    public static final String COL_TREES_COUNT = "col_trees_count";// تعداد درختان
    public static final String COL_FENCE = "col_fence";// حصار سدارو . . .
    public static final String COL_WATER = "col_water";// همیشه زیاد . . .
    public static final String COL_SHARE_HOURS = "col_share_hours";

    public static final String COL_VILLA_SECTION = "col_villa_section";// سوییت ای کامل . . .
    public static final String COL_STATUS = "col_status";// خالی . . .

    public static final String COL_DESCRIPTION = "col_description";// توضیحات

    public static final String COL_VACATIONS = "col_vacations";

    public static final String COL_OPEN_TIME = "col_open_time";
    public static final String COL_CLOSE_TIME = "col_close_time";
    public static final String COL_PHONE = "col_phone";
    public static final String COL_OWNER = "col_owner";// مالک

    public static final String COL_CEILING_HEIGHT = "col_ceiling_height";// مشخصات صنعتی
    public static final String COL_POWER_TYPE = "col_power_type";// مشخصات صنعتی

    public static final String COL_TITLE = "col_title";// عنوان آگهی
    public static final String COL_ADDRESS = "col_address";// آدرس
    public static final String COL_MITRIC_AYANI = "col_matric_ayani";// مختصات
    /**
     * Holds "false" until the listing is synced, and otherwise the sync id that insertARow,
     * updateRow and deletePropertyWithSyncId match against.
     */
    public static final String COL_IS_SYNC = "col_sync";
    public static final String COL_PRICE = "col_price";
    /**
     * The exact string "editted" in this column marks a locally edited row, and updateRow and
     * getUnSyncPropertyList compare against that spelling.
     */
    public static final String COL_FILE_STATUS = "col_file_status";

    /**
     * The column order here fixes the cursor indexes used by getPropertyList and
     * getUnSyncPropertyList: col_id is 0, col_type 1, and so on through col_file_status at 41.
     * Adding a column in the middle would shift every later index. IF NOT EXISTS makes the
     * statement do nothing when the table is already there.
     */
    private static final String SQL_COMMAND_CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + AMLAK123_TABLE_NAME + " (" +
            COL_ID + " INTEGER PRIMARY KEY AUTOINCREMENT ," +
            COL_TYPE + " TEXT, " +
            COL_METER + " TEXT, " +
            COL_SIDE + " TEXT, " +
            COL_FLOOR_COUNT + " TEXT, " +
            COL_YEAR + " TEXT, " +
            COL_DOCUMENT_TYPE + " TEXT, " +
            COL_SKELETAL_TYPE + " TEXT, " +
            COL_FLOOR + " TEXT, " +
            COL_ELEVATOR + " TEXT, " +
            COL_BALCONY + " TEXT, " +
            COL_COMPLEX_TYPE + " TEXT, " +
            COL_ROOMS_COUNT + " TEXT, " +
            COL_PARKING + " TEXT, " +
            COL_WAREHOUSE + " TEXT, " +
            COL_MONTHLY_CHARGE + " TEXT, " +
            COL_CHARGE_PRICE + " TEXT, " +
            COL_MORTGAGE_PRICE + " TEXT, " +
            COL_MONTHLY_RENT_PRICE + " TEXT, " +
            COL_DAILY_RENT_PRICE + " TEXT, " +
            COL_OFFICE_TYPE + " TEXT, " +
            COL_OFFICE_SECTION + " TEXT, " +
            COL_TREES_COUNT + " TEXT, " +
            COL_FENCE + " TEXT, " +
            COL_WATER + " TEXT, " +
            COL_SHARE_HOURS + " TEXT, " +
            COL_VILLA_SECTION + " TEXT, " +
            COL_STATUS + " TEXT, " +
            COL_DESCRIPTION + " TEXT, " +
            COL_VACATIONS + " TEXT, " +
            COL_OPEN_TIME + " TEXT, " +
            COL_CLOSE_TIME + " TEXT, " +
            COL_PHONE + " TEXT, " +
            COL_OWNER + " TEXT, " +
            COL_CEILING_HEIGHT + " TEXT, " +
            COL_POWER_TYPE + " TEXT, " +
            COL_TITLE + " TEXT, " +
            COL_ADDRESS + " TEXT, " +
            COL_MITRIC_AYANI + " TEXT, " +
            COL_IS_SYNC + " TEXT, " +
            COL_PRICE + " TEXT, " +
            COL_FILE_STATUS + " TEXT" +
            ");";
    /**
     * Replaced by a new list on each getPropertyList call, and that list is handed straight to the
     * caller.
     */
    private List<Property> propertyList;
    DigitalOfficeFragment fragment;
    Context context;

    /**
     * Only records its arguments; the database file is opened, or created through onCreate, on the
     * first getReadableDatabase or getWritableDatabase call.
     */
    public DatabaseOpenHelper(Context context, DigitalOfficeFragment fragment) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
        this.fragment = fragment;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
            // SQLiteOpenHelper calls onCreate only when the database file is first created.
            db.execSQL(SQL_COMMAND_CREATE_TABLE);
        } catch (SQLException e) {
            // The failure is only logged and not rethrown.
            Log.e(TAG, "onCreate: " + e.toString());
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * A listing whose isSync is "false" is always inserted, so many unsynced rows can coexist. Any
     * other value is treated as a sync id, and the insert is skipped if a row already holds it:
     * with "57" already stored, a second listing with sync id "57" returns here without writing.
     * getIsSync() is dereferenced first, so it must not be null.
     */
    public void insertARow(Property property) {
        if (property.getIsSync().equals("false") == false) {
            SQLiteDatabase db_read = this.getReadableDatabase();
            // The sync id is passed as a bound argument, not spliced into the SQL.
            Cursor cursor = db_read.rawQuery("SELECT * FROM " + AMLAK123_TABLE_NAME + " WHERE col_sync=?", new String[]{property.getIsSync()});
            cursor.moveToFirst();
            if (cursor.getCount() > 0) {
                // already stored for this sync id
                cursor.close();
                db_read.close();
                return;
            }
            cursor.close();
            // The read handle is closed before the writable handle below is opened.
            db_read.close();
        }
        SQLiteDatabase writableDatabase = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        // Every column except col_id is filled, and SQLite assigns col_id through AUTOINCREMENT.
        cv.put(COL_TYPE, property.getType());
        cv.put(COL_METER, property.getMeter());
        cv.put(COL_SIDE, property.getSide());
        cv.put(COL_FLOOR_COUNT, property.getFloorCount());
        cv.put(COL_YEAR, property.getYear());
        cv.put(COL_DOCUMENT_TYPE, property.getDocumentType());
        cv.put(COL_SKELETAL_TYPE, property.getSkeletalType());
        cv.put(COL_FLOOR, property.getFloor());
        cv.put(COL_ELEVATOR, property.getElevator());
        cv.put(COL_BALCONY, property.getBalcony());
        cv.put(COL_COMPLEX_TYPE, property.getComplexType());
        cv.put(COL_ROOMS_COUNT, property.getRoomsCount());
        cv.put(COL_PARKING, property.getParking());
        cv.put(COL_WAREHOUSE, property.getWarehouse());
        cv.put(COL_MONTHLY_CHARGE, property.getMonthlyCharge());
        cv.put(COL_CHARGE_PRICE, property.getChargePrice());
        cv.put(COL_MORTGAGE_PRICE, property.getMortgagePrice());
        cv.put(COL_MONTHLY_RENT_PRICE, property.getMonthlyRentPrice());
        cv.put(COL_DAILY_RENT_PRICE, property.getDailyRentPrice());
        cv.put(COL_OFFICE_TYPE, property.getOfficeType());
        cv.put(COL_OFFICE_SECTION, property.getOfficeSection());
        cv.put(COL_TREES_COUNT, property.getTreesCount());
        cv.put(COL_FENCE, property.getFence());
        cv.put(COL_WATER, property.getWater());
        cv.put(COL_SHARE_HOURS, property.getShareHours());
        cv.put(COL_VILLA_SECTION, property.getVillaSection());
        cv.put(COL_STATUS, property.getStatus());
        cv.put(COL_STATUS, property.getStatus());
        cv.put(COL_DESCRIPTION, property.getDescription());
        cv.put(COL_VACATIONS, property.getVacations());
        cv.put(COL_OPEN_TIME, property.getOpenTime());
        cv.put(COL_CLOSE_TIME, property.getCloseTime());
        cv.put(COL_PHONE, property.getPhone());
        cv.put(COL_OWNER, property.getOwner());
        cv.put(COL_CEILING_HEIGHT, property.getCeilingHeight());
        cv.put(COL_POWER_TYPE, property.getPowerType());
        cv.put(COL_TITLE, property.getTitle());
        cv.put(COL_ADDRESS, property.getAddress());
        cv.put(COL_MITRIC_AYANI, property.getMetricAyni());
        cv.put(COL_IS_SYNC, property.getIsSync());
        cv.put(COL_PRICE, property.getPrice());
        cv.put(COL_FILE_STATUS, property.getFileStatus());
        // insert reports failure by returning -1 rather than throwing, and this method does not
        // read that value.
        writableDatabase.insert(AMLAK123_TABLE_NAME, "", cv);
        writableDatabase.close();
    }

    public long getRowsCount() {
        SQLiteDatabase readableDatabase = this.getReadableDatabase();
        // queryNumEntries runs a COUNT over the whole table.
        long rowCount = DatabaseUtils.queryNumEntries(readableDatabase, AMLAK123_TABLE_NAME);
        readableDatabase.close();
        return rowCount;
    }

    /**
     * Returns every row, newest first, because col_id only grows. If anything throws, the stack
     * trace is printed and the rows gathered so far are returned, so the result can be empty but
     * is never null.
     */
    public List<Property> getPropertyList() {
        propertyList = new ArrayList<>();
        try {
            SQLiteDatabase readableDatabase = this.getReadableDatabase();
            Cursor cursor = readableDatabase.rawQuery("SELECT * FROM " + AMLAK123_TABLE_NAME + " ORDER BY col_id DESC", null);
            cursor.moveToFirst();
            if (cursor.getCount() > 0) {
                // Loops once per row, reading each column by its position in the CREATE statement
                // and advancing the cursor at the end of each pass.
                for (int i = 0; i < cursor.getCount(); i++) {
                    Property property = new Property();
                    property.setId(cursor.getInt(0));
                    property.setType(cursor.getString(1));
                    property.setMeter(cursor.getString(2));
                    property.setSide(cursor.getString(3));
                    property.setFloorCount(cursor.getString(4));
                    property.setYear(cursor.getString(5));
                    property.setDocumentType(cursor.getString(6));
                    property.setSkeletalType(cursor.getString(7));
                    property.setFloor(cursor.getString(8));
                    property.setElevator(cursor.getString(9));
                    property.setBalcony(cursor.getString(10));
                    property.setComplexType(cursor.getString(11));
                    property.setRoomsCount(cursor.getString(12));
                    property.setParking(cursor.getString(13));
                    property.setWarehouse(cursor.getString(14));
                    property.setMonthlyCharge(cursor.getString(15));
                    property.setChargePrice(cursor.getString(16));
                    property.setMortgagePrice(cursor.getString(17));
                    property.setMonthlyRentPrice(cursor.getString(18));
                    property.setDailyRentPrice(cursor.getString(19));
                    property.setOfficeType(cursor.getString(20));
                    property.setOfficeSection(cursor.getString(21));
                    property.setTreesCount(cursor.getString(22));
                    property.setFence(cursor.getString(23));
                    property.setWater(cursor.getString(24));
                    property.setShareHours(cursor.getString(25));
                    property.setVillaSection(cursor.getString(26));
                    property.setStatus(cursor.getString(27));
                    property.setDescription(cursor.getString(28));
                    property.setVacations(cursor.getString(29));
                    property.setOpenTime(cursor.getString(30));
                    property.setCloseTime(cursor.getString(31));
                    property.setPhone(cursor.getString(32));
                    property.setOwner(cursor.getString(33));
                    property.setCeilingHeight(cursor.getString(34));
                    property.setPowerType(cursor.getString(35));
                    property.setTitle(cursor.getString(36));
                    property.setAddress(cursor.getString(37));
                    property.setMetricAyni(cursor.getString(38));
                    property.setIsSync(cursor.getString(39));
                    property.setPrice(cursor.getString(40));
                    property.setFileStatus(cursor.getString(41));
                    propertyList.add(property);
                    cursor.moveToNext();
                }

            }
            cursor.close();
            readableDatabase.close();

        } catch (Exception exp) {
            exp.printStackTrace();
        }
        return propertyList;
    }

    /**
     * Writes every column of the property into one existing row, and the row is chosen by the
     * branches below. An update that matches no row changes nothing and raises no error.
     */
    public void updateRow(Property property, int syncId) {
        SQLiteDatabase writableDatabase = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(COL_TYPE, property.getType());
        cv.put(COL_METER, property.getMeter());
        cv.put(COL_SIDE, property.getSide());
        cv.put(COL_FLOOR_COUNT, property.getFloorCount());
        cv.put(COL_YEAR, property.getYear());
        cv.put(COL_DOCUMENT_TYPE, property.getDocumentType());
        cv.put(COL_SKELETAL_TYPE, property.getSkeletalType());
        cv.put(COL_FLOOR, property.getFloor());
        cv.put(COL_ELEVATOR, property.getElevator());
        cv.put(COL_BALCONY, property.getBalcony());
        cv.put(COL_COMPLEX_TYPE, property.getComplexType());
        cv.put(COL_ROOMS_COUNT, property.getRoomsCount());
        cv.put(COL_PARKING, property.getParking());
        cv.put(COL_WAREHOUSE, property.getWarehouse());
        cv.put(COL_MONTHLY_CHARGE, property.getMonthlyCharge());
        cv.put(COL_CHARGE_PRICE, property.getChargePrice());
        cv.put(COL_MORTGAGE_PRICE, property.getMortgagePrice());
        cv.put(COL_MONTHLY_RENT_PRICE, property.getMonthlyRentPrice());
        cv.put(COL_DAILY_RENT_PRICE, property.getDailyRentPrice());
        cv.put(COL_OFFICE_TYPE, property.getOfficeType());
        cv.put(COL_OFFICE_SECTION, property.getOfficeSection());
        cv.put(COL_TREES_COUNT, property.getTreesCount());
        cv.put(COL_FENCE, property.getFence());
        cv.put(COL_WATER, property.getWater());
        cv.put(COL_SHARE_HOURS, property.getShareHours());
        cv.put(COL_VILLA_SECTION, property.getVillaSection());
        cv.put(COL_STATUS, property.getStatus());
        cv.put(COL_STATUS, property.getStatus());
        cv.put(COL_DESCRIPTION, property.getDescription());
        cv.put(COL_VACATIONS, property.getVacations());
        cv.put(COL_OPEN_TIME, property.getOpenTime());
        cv.put(COL_CLOSE_TIME, property.getCloseTime());
        cv.put(COL_PHONE, property.getPhone());
        cv.put(COL_OWNER, property.getOwner());
        cv.put(COL_CEILING_HEIGHT, property.getCeilingHeight());
        cv.put(COL_POWER_TYPE, property.getPowerType());
        cv.put(COL_TITLE, property.getTitle());
        cv.put(COL_ADDRESS, property.getAddress());
        cv.put(COL_MITRIC_AYANI, property.getMetricAyni());
        // col_sync is rewritten with the property's value in the same update, while the WHERE
        // clause sees the row's old value.
        cv.put(COL_IS_SYNC, property.getIsSync());
        cv.put(COL_PRICE, property.getPrice());
        cv.put(COL_FILE_STATUS, property.getFileStatus());
        // getIsSync() is evaluated only when the file status is "editted", because the && stops
        // early. An edited, never-synced row is found by its local id when syncId is 0: for id 7
        // this gives WHERE col_id = '7'. Otherwise it is found by its sync id.
        if (property.getFileStatus() != null && property.getFileStatus().equals("editted") && property.getIsSync().equals("false")) {
            if (syncId == 0) {
                writableDatabase.update(AMLAK123_TABLE_NAME, cv, COL_ID + " = ?", new String[]{String.valueOf(property.getId())});
            } else {
                writableDatabase.update(AMLAK123_TABLE_NAME, cv, COL_IS_SYNC + " = ?", new String[]{String.valueOf(syncId)});
            }
        } else if (property.getFileStatus() != null && property.getFileStatus().equals("editted") && property.getIsSync().equals("false") == false) {
            // An edited row that already has a sync id is matched on col_sync against the syncId
            // argument.
            writableDatabase.update(AMLAK123_TABLE_NAME, cv, COL_IS_SYNC + " = ?", new String[]{String.valueOf(syncId)});
        } else {
            // In every other case the syncId argument is matched against col_id, so callers pass
            // the local row id here: syncId 12 gives WHERE col_id = '12'.
            writableDatabase.update(AMLAK123_TABLE_NAME, cv, COL_ID + " = ?", new String[]{String.valueOf(syncId)});
        }
        writableDatabase.close();
    }

    public void syncAllData(List<Property> savedData) {
        for (int i = 0; i < savedData.size(); i++) {

        }
    }

    /**
     * Collects rows never synced (col_sync 'false') and rows edited after syncing (col_file_status
     * 'editted'). There is no ORDER BY, so rows come in whatever order SQLite returns. Unlike
     * getPropertyList, exceptions are not caught here.
     */
    public List<Property> getUnSyncPropertyList() {
        List<Property> unSyncPropertieList = new ArrayList<>();
        SQLiteDatabase readableDatabase = this.getReadableDatabase();
        Cursor cursor = readableDatabase.rawQuery("SELECT * FROM " + AMLAK123_TABLE_NAME + " WHERE col_sync = 'false' OR col_file_status = 'editted'", null);
        cursor.moveToFirst();
        // An empty result skips the loop and returns an empty list.
        if (cursor.getCount() > 0) {
            for (int i = 0; i < cursor.getCount(); i++) {
                Property property = new Property();
                property.setId(cursor.getInt(0));
                property.setType(cursor.getString(1));
                property.setMeter(cursor.getString(2));
                property.setSide(cursor.getString(3));
                property.setFloorCount(cursor.getString(4));
                property.setYear(cursor.getString(5));
                property.setDocumentType(cursor.getString(6));
                property.setSkeletalType(cursor.getString(7));
                property.setFloor(cursor.getString(8));
                property.setElevator(cursor.getString(9));
                property.setBalcony(cursor.getString(10));
                property.setComplexType(cursor.getString(11));
                property.setRoomsCount(cursor.getString(12));
                property.setParking(cursor.getString(13));
                property.setWarehouse(cursor.getString(14));
                property.setMonthlyCharge(cursor.getString(15));
                property.setChargePrice(cursor.getString(16));
                property.setMortgagePrice(cursor.getString(17));
                property.setMonthlyRentPrice(cursor.getString(18));
                property.setDailyRentPrice(cursor.getString(19));
                property.setOfficeType(cursor.getString(20));
                property.setOfficeSection(cursor.getString(21));
                property.setTreesCount(cursor.getString(22));
                property.setFence(cursor.getString(23));
                property.setWater(cursor.getString(24));
                property.setShareHours(cursor.getString(25));
                property.setVillaSection(cursor.getString(26));
                property.setStatus(cursor.getString(27));
                property.setDescription(cursor.getString(28));
                property.setVacations(cursor.getString(29));
                property.setOpenTime(cursor.getString(30));
                property.setCloseTime(cursor.getString(31));
                property.setPhone(cursor.getString(32));
                property.setOwner(cursor.getString(33));
                property.setCeilingHeight(cursor.getString(34));
                property.setPowerType(cursor.getString(35));
                property.setTitle(cursor.getString(36));
                property.setAddress(cursor.getString(37));
                property.setMetricAyni(cursor.getString(38));
                property.setIsSync(cursor.getString(39));
                property.setPrice(cursor.getString(40));
                property.setFileStatus(cursor.getString(41));
                unSyncPropertieList.add(property);
                cursor.moveToNext();
            }
        }
        cursor.close();
        readableDatabase.close();
        return unSyncPropertieList;
    }

    public void deletePropertyWithId(int id) {
        SQLiteDatabase writableDatabase = this.getWritableDatabase();
        // col_id is the primary key, so this deletes at most one row.
        writableDatabase.delete(AMLAK123_TABLE_NAME, COL_ID + "=" + id, null);
        writableDatabase.close();
    }
    public void deletePropertyWithSyncId(int syncId) {
        SQLiteDatabase writableDatabase = this.getWritableDatabase();
        // col_sync has TEXT affinity, so SQLite compares the integer literal as text, and syncId
        // 12 matches a stored '12'. insertARow never adds a second row with an already-stored sync
        // id.
        writableDatabase.delete(AMLAK123_TABLE_NAME, COL_IS_SYNC + "=" + syncId, null);
        writableDatabase.close();
    }
}
