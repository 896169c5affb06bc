/*
 * Shows a title-less dialog listing an "all" entry followed by nine property-type labels read from
 * string resources, and reports the tapped label through DialogDocumentsTypeInterface. The list is
 * built in onCreate, so the labels are resolved against the activity each time the dialog is
 * created. A tap calls the callback first and then dismisses the dialog.
 */
package com.ixterio.amlaak.Classes;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ixterio.amlaak.R;
import com.ixterio.amlaak.adapters.DocumentTypeAdapter;
import com.ixterio.amlaak.datamodel.DataModelDocumentsType;

import java.util.ArrayList;

/**
 * Property-type picker: "همه" (all) followed by the type labels. A tap hands the label to the
 * callback and then dismisses.
 */
public class DialogDocumentsType extends Dialog {

    /**
     * Used only to resolve the label strings and to give the adapter a context.
     */
    private Activity activity;
    private DialogDocumentsTypeInterface dialogDocumentsTypeInterface;
    private ListView listView;

    public DialogDocumentsType(Activity activity, DialogDocumentsTypeInterface dialogDocumentsTypeInterface) {
        super(activity);
        this.activity = activity;
        this.dialogDocumentsTypeInterface = dialogDocumentsTypeInterface;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_documents_type);

        listView = (ListView) findViewById(R.id.dialog_documents_type_list);

        // Same labels, in the same order, as the advance search spinner.
        final ArrayList<DataModelDocumentsType> types = new ArrayList<>();
        // This literal entry is always position 0, so the nine resource labels take positions 1 to
        // 9. The callback gets the label text, not the position.
        types.add(new DataModelDocumentsType("همه"));
        int[] labels = {R.string.appartment_title, R.string.manzel_title, R.string.suit_title,
                R.string.office_title, R.string.store_title, R.string.workshop_title,
                R.string.bower_title, R.string.Wasteland_title, R.string.villei_title};
        for (int label : labels)
            types.add(new DataModelDocumentsType(activity.getString(label)));

        listView.setAdapter(new DocumentTypeAdapter(types, activity));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter is built from this same list, so the clicked position indexes it
                // directly. The callback runs before dismiss(), so it still sees the dialog
                // showing.
                dialogDocumentsTypeInterface.selectedItemType(types.get(position).getName());
                dismiss();
            }
        });
    }

    /**
     * Implemented by the opener of the dialog; it receives the chosen label text, including "همه".
     */
    public interface DialogDocumentsTypeInterface {
        void selectedItemType(String name);
    }
}
