/*
 * Writes a phone number picked from the contacts provider into the phone_client field.
 * onActivityResult acts only on request code RESULT_PICK_CONTACT with RESULT_OK: it queries the
 * returned URI, reads the number from the first row, turns "+98" into "0" and removes spaces. Any
 * exception along the way is printed and leaves the field unchanged. A result other than RESULT_OK
 * is only logged.
 */
package com.ixterio.amlaak.view.activity.groups;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.ixterio.amlaak.R;
import com.ixterio.amlaak.view.custom.CustomEditText;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

public class ViewAddMembers extends AppCompatActivity {

    CustomEditText members;
    public final int RESULT_PICK_CONTACT = 1005;

    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);

        if (resultCode == RESULT_OK) {

            switch (reqCode) {

                case (RESULT_PICK_CONTACT):



                    try {

                        // Null result data throws here, and the catch below then skips the update.
                        Uri contactData = data.getData();
                        Cursor c = getContentResolver().query(contactData, null, null, null, null);

                        // If the cursor has no row, or has no number column so that getColumnIndex
                        // returns -1, getString throws and the field is not updated.
                        c.moveToFirst();



                        int number = c.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                        int name = c.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME);
                        // For example, "+98 912 345 6789" becomes "0 912 345 6789" and then
                        // "09123456789". Every "+98" is replaced, not only a leading one.
                        String num = c.getString(number).replace("+98","0").replaceAll(" ","");
                        c.getString(name);

                        members.setText(num.replace("+98","0").replaceAll(" ",""));

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;
            }

        } else {
            Log.e("Failed", "Not able to pick contact");
        }
    }

    private void cast(){
        members = (CustomEditText) findViewById(R.id.phone_client);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_add_members);

        cast();

        inits();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    private void inits(){

    }
}
