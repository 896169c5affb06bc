package com.ixterio.amlaak.view.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.tabs.TabLayout;
import com.ixterio.amlaak.Classes.DialogDocumentsType;
import com.ixterio.amlaak.R;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

public class DigitalOffice extends AppCompatActivity {
    public static boolean status = false;

    public static boolean speedAccess = false;

    public static boolean addNewFile = false;
    private TabLayout SwitchTabTypeFile;
    private TextView labelTypeText;

    @Override
    public void onBackPressed() {
        // Clears the static flag before leaving, so the next back press behaves normally. When
        // set, back opens MainActivity and finishAffinity closes every activity below this one in
        // the task.
        if (DigitalOffice.addNewFile) {
            DigitalOffice.addNewFile = false;
            Intent i = new Intent(this, MainActivity.class);
            startActivity(i);
            finishAffinity();
        } else {
            super.onBackPressed();
        }
    }


    public void selected_document(View unusedView)
    {
        DialogDocumentsType dialogDocumentsType = new DialogDocumentsType(this, new DialogDocumentsType.DialogDocumentsTypeInterface() {
            @Override
            public void selectedItemType(String PropertyTypeDocumentName) {
                DigitalOffice.speedAccess = true;

                int seletedcurrentTab = SwitchTabTypeFile.getSelectedTabPosition();
                // While status is true, a choice only sets speedAccess and leaves the list and
                // label unchanged.
                if (!DigitalOffice.status) {
                    // Tab 0 shows every transfer type and tabs 1 and 2 filter by one type each.
                    // Any other position, such as -1 with no tab selected, changes nothing.
                    switch (seletedcurrentTab) {
                        case 0:
                            // "همه" loads the tab's whole list with a raw query; any other name
                            // goes through loades.
                            if (seletedcurrentTab == 0 && PropertyTypeDocumentName.equals("همه")) {
                                loadReferredList("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1')");

                            }
                            else
                                loades(PropertyTypeDocumentName, "all");
                            labelTypeText.setText(" دسته : " + PropertyTypeDocumentName);

                            break;
                        case 1:
                            if (seletedcurrentTab == 1 &&PropertyTypeDocumentName.equals("همه")) {
                                loadReferredList("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'رهن و اجاره'");
                            }
                            else
                                loades(PropertyTypeDocumentName, "رهن و اجاره");
                            labelTypeText.setText(" دسته : " + PropertyTypeDocumentName);

                            break;
                        case 2:
                            if (seletedcurrentTab == 2 && PropertyTypeDocumentName.equals("همه")) {
                                loadReferredList("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'فروش'");
                            }
                            else
                                loades(PropertyTypeDocumentName, "فروش");

                            labelTypeText.setText(" دسته : " + PropertyTypeDocumentName);

                            break;
                    }
                }


            }
        });
        dialogDocumentsType.getWindow().setBackgroundDrawableResource(R.drawable.selector_edit_text2);
        dialogDocumentsType.setCancelable(true);
        dialogDocumentsType.show();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // ViewPump has to wrap the base context here, before any view is inflated.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    private String nullToEmpty(String value) {
        if (value == null)
            return "";
        // The literal text "null" is treated the same as a null value.
        if ("null".equals(value))
            return "";
        else
            return value;

    }
}
