package com.ixterio.amlaak.view.activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import com.google.gson.Gson;
import com.ornach.nobobutton.NoboButton;
import com.ixterio.amlaak.Classes.DialogLoading;
import com.ixterio.amlaak.Classes.NewDialogError;
import com.ixterio.amlaak.R;
import com.ixterio.amlaak.adapters.DigitalOfficeAdapter;
import com.ixterio.amlaak.apis.ApiService;
import com.ixterio.amlaak.apis.Config;
import com.ixterio.amlaak.datamodel.BasicApi;
import com.ixterio.amlaak.datamodel.DigitalOfficeModel;
import com.ixterio.amlaak.datamodel.Groups;
import com.ixterio.amlaak.datamodel.ReferredArchivedModel;
import com.ixterio.amlaak.datamodel.ReferredModel;
import com.ixterio.amlaak.datamodel.sugar_orm.FeedBackTable;
import com.ixterio.amlaak.datamodel.sugar_orm.PropertyTable;
import com.ixterio.amlaak.datamodel.sugar_orm.ReferredsTable;
import com.ixterio.amlaak.sharedPref.UserSharedPref;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Activity for the user's files. Local PropertyTable rows carry string flags where "1" marks a
 * change still waiting for the server and "0" marks one the server has accepted. The sync helpers
 * here send each flagged row and reset its flags when the server confirms.
 */
public class DigitalOffice extends AppCompatActivity {

    private DigitalOfficeAdapter adapter;
    private DigitalOfficeModel model;

    private UserSharedPref sharedPref;
    public static boolean status = false;
    private TextView countArchive;
    private ImageView archiveimgviewShake;

    private void deleteFileToServer() {
        try {
            PropertyTable table;
            String[] deleted = new String[]{"1"};
            List<PropertyTable> query = PropertyTable.find(PropertyTable.class, "DELETEdAT = ?", deleted);
            // An exception stops the loop, and the remaining rows wait for the next call.
            for (int i = 0; i < query.size(); i++) {
                table = query.get(i);
                // Each delete request runs asynchronously. Local rows change only in the callback,
                // so a row still waiting for a reply can be sent again by a later call.
                apiDeleteFile(table.propertyid, table.getId());
            }
        } catch (Exception ignored) {
        }
    }

    private void add_RA_ToServer() {
        try {
            PropertyTable table;
            String[] deleted = new String[]{"1", "1"};
            // Matches rows archived locally whose archive has not yet reached the server; both
            // flags must be "1".
            List<PropertyTable> query = PropertyTable.find(PropertyTable.class, "ARCHIVED = ? and archivedstatus = ?", deleted);

            for (int i = 0; i < query.size(); i++) {
                table = query.get(i);
                apiArchiveFiles(table.propertyid, table.getId());
            }
        } catch (Exception ignored) {
        }
    }

    private void restore_RA_ToServer() {
        try {
            PropertyTable table;
            String[] deleted = new String[]{"1"};
            // Rows flagged "1" in archivedrestore are asked to be restored on the server.
            List<PropertyTable> query = PropertyTable.find(PropertyTable.class, "archivedrestore = ?", deleted);

            for (int i = 0; i < query.size(); i++) {
                table = query.get(i);
                apiRestoreFiles(table.propertyid, table.getId());
            }
        } catch (Exception ignored) {
        }
    }


    private void apiAddFeedBacks(HashMap<String, String> feedbacks, long ID_FeedBack, String propertyid) {
        DialogLoading dialogLoading = new DialogLoading(this);
        dialogLoading.loading(true);

        ApiService service = new ApiService(this);
        service.setFeedBACKS(sharedPref.getUserToken(), feedbacks, new ApiService.onFeedBack() {
            @Override
            public void onReceived(String response) {
                // The loading dialog is closed before parsing, so it also closes when the response
                // can't be parsed.
                dialogLoading.loading(false);
                BasicApi basicApi = new Gson().fromJson(response, BasicApi.class);
                if (basicApi.status.equals("true")) {
                    FeedBackTable table = FeedBackTable.findById(FeedBackTable.class, ID_FeedBack);
                    // sync is cleared only when the stored row still belongs to the same property.
                    // The row is saved either way.
                    if (table.property_id.equals(propertyid)) {
                        table.sync = "0";
                    }
                    table.save();
                }
            }

            @Override
            public void onError(String error) {
                Log.i("r", error.toString());
                dialogLoading.loading(false);
            }
        });
    }


    private void apiRestoreFiles(String propertyID, long restoreID) {
        ApiService service = new ApiService(this);
        service.restoreFileArchive(sharedPref.getUserToken(), propertyID, new ApiService.OnRestoreFiles() {
            @Override
            public void onReceived(String response) {
                try {
                    ReferredArchivedModel restore = new Gson().fromJson(response, ReferredArchivedModel.class);
                    if (restore.status.equals("true")) {
                        // On success, the row with restoreID in ReferredsTable gets archived reset
                        // to "0".
                        ReferredsTable table = ReferredsTable.findById(ReferredsTable.class, restoreID);
                        table.archived = "0";
                        table.save();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(int error) {

            }
        });
    }

    private void apiAddFile(HashMap<String, String> map, long SyncID) {
        ApiService service = new ApiService(this);
        service.addPropertyNew(sharedPref.getUserToken(), map, new ApiService.OnProperty() {
            @Override
            public void onAdd(String newPropertyId) {
                try {
                    PropertyTable table2 = PropertyTable.findById(PropertyTable.class, SyncID);
                    // The server assigns the new id. Storing it in propertyid lets later delete,
                    // archive and edit calls address the server copy, and clearing the flags stops
                    // this row being sent again.
                    table2.add_sync = "0";
                    table2.updated_at = "0";
                    table2.deleted_at = "0";
                    table2.propertyid = newPropertyId;
                    table2.save();
                    Log.i("alt", "فایل ثبت شد.");

                    HashMap<String, String> feedback = new HashMap<>();
                    feedback.put("feedback", "فایل ثبت شد.");
                    feedback.put("property_id", newPropertyId);
                    // The feedback is posted only after the local row holds the server id, because
                    // the map carries that id.
                    setFeedbacksToAddFile(service, sharedPref.getUserToken(), newPropertyId, "فایل ثبت شد.", feedback);
                } catch (Exception ignore) {
                }
            }

            @Override
            public void onError(String error) {
            }
        });
    }

    private void setFeedbacksToAddFile(ApiService service, String token, String propertyid, String feedback, HashMap<String, String> map) {
        service.setFeedBACKS(token, map, new ApiService.onFeedBack() {
            @Override
            public void onReceived(String response) {
                BasicApi basicApi = new Gson().fromJson(response, BasicApi.class);
                basicApi.status.equals("true");
            }

            @Override
            public void onError(String error) {
            }
        });
    }


    private void apiEditFile(HashMap<String, String> map, long editID) {
        ApiService service = new ApiService(this);
        // The map must hold a numeric "propertyid". Otherwise parseInt throws here, before any
        // request is sent.
        int ID = Integer.parseInt(map.get("propertyid"));
        service.updateProperty(sharedPref.getUserToken(), ID, map, new ApiService.OnPropertyUpdate() {
            @Override
            public void onUpdate(int response) {
                try {
                    PropertyTable table = PropertyTable.findById(PropertyTable.class, editID);
                    // Resetting updated_at to "0" marks the edit as synced. If the update fails,
                    // the flag stays as it was.
                    table.updated_at = "0";
                    table.save();
                } catch (Exception ignore) {
                }
            }

            @Override
            public void onError(int error) {

            }
        });
    }

    private void apiDeleteFile(String propertyIDDeleted, long retroDeletedID) {
        ApiService service = new ApiService(this);
        service.deleteProperty(sharedPref.getUserToken(), Integer.parseInt(propertyIDDeleted), new ApiService.OnDelete() {
            @Override
            public void onDelete(String response) {
                // Only this exact success message clears and removes the local row. Any other text
                // leaves it flagged, so a later sync retries it.
                if (response.equals("فایل با موفقیت حذف شد.")) {
                    try {
                        PropertyTable table = PropertyTable.findById(PropertyTable.class, retroDeletedID);
                        table.deleted_at = "0";
                        table.updated_at = "0";
                        table.add_sync = "0";
                        table.archived = "0";
                        table.save();
                        // The row is saved with cleared flags and then deleted, so it no longer
                        // matches any pending-sync query.
                        table.delete();
                    } catch (Exception ignore) {

                    }
                }
            }
        });
    }

    private void apiArchiveFiles(String archivePropertyID, long arcID) {
        ApiService service = new ApiService(this);

        service.archiveProperty(sharedPref.getUserToken(), archivePropertyID, new ApiService.OnArchive() {
            @Override
            public void onReceived(String response) {
                try {
                    ReferredModel listmodel = new Gson().fromJson(response, ReferredModel.class);
                    if (listmodel.status.equals("true")) {
                        PropertyTable table = PropertyTable.findById(PropertyTable.class, arcID);
                        table.archived = "1";
                        // archived stays "1" but archived_status drops to "0", so add_RA_ToServer
                        // no longer picks this row.
                        table.archived_status = "0";
                        table.save();
                        Log.i("alt", "فایل بایگانی شد.");

                        setFeedbacksToArchive(service, sharedPref.getUserToken(), archivePropertyID, "فایل بایگانی شد.");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error) {
            }
        });

    }

    private void setFeedbacksToArchive(ApiService service, String token, String propertyID, String feedback) {
        HashMap<String, String> mapFeed = new HashMap<>();
        mapFeed.put("feedback", feedback);
        mapFeed.put("property_id", propertyID);

        service.setFeedBACKS(token, mapFeed, new ApiService.onFeedBack() {
            @Override
            public void onReceived(String response) {
                BasicApi basicApi = new Gson().fromJson(response, BasicApi.class);
                basicApi.status.equals("true");
            }

            @Override
            public void onError(String error) {
            }
        });
    }


    private void onLongClick(int groupPosition) {

        final Dialog dialog = new Dialog(this, R.style.customDialog);
        dialog.setContentView(R.layout.dialog_property_events);
        ImageView close = dialog.findViewById(R.id.dialog_property_event_close_icon);
        NoboButton call = dialog.findViewById(R.id.dialog_property_event_call);
        NoboButton share = dialog.findViewById(R.id.dialog_property_event_share);
        NoboButton archived = dialog.findViewById(R.id.dialog_property_event_archive);
        NoboButton delete = dialog.findViewById(R.id.dialog_property_event_delete);

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareProperty(groupPosition);
                dialog.dismiss();
            }
        });
        call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callOwner(groupPosition);
                // The static flag is set before the dialog closes and stays set after this
                // Activity is gone.
                status = true;

                dialog.dismiss();
            }
        });
        archived.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String fileID = model.dataset.get(groupPosition).propertyid;
                ArrayList<String> syncfeedbacks = new ArrayList<>();
                syncfeedbacks.clear();

                // Feedbacks not yet sent to the server block archiving of their file
                String querynosync = "Select * FROM FEED_BACK_TABLE WHERE SYNC = 1";
                List<FeedBackTable> qnosync = FeedBackTable.findWithQuery(FeedBackTable.class, querynosync);
                for (int i = 0; i < qnosync.size(); i++) {
                    syncfeedbacks.add(qnosync.get(i).property_id);
                }
                Log.i("nosyncid", "" + syncfeedbacks.toString());
                if (!syncfeedbacks.isEmpty()) {
                    if (syncfeedbacks.size() > 0) {
                        if (syncfeedbacks.get(0).equals(fileID)) {
                            Toast.makeText(DigitalOffice.this, "اتصال خود به اینترنت را بررسی و مجددا تلاش نمایید!", Toast.LENGTH_SHORT).show();
                        } else {
                            AddFileToArchive(groupPosition);
                        }
                    }

                } else {
                    AddFileToArchive(groupPosition);
                }

                dialog.dismiss();
            }
        });

        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteProperty(model.dataset.get(groupPosition).propertyid, groupPosition);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public void callOwner(int position) {
        // The phone field may hold the literal text "null" as well as a real null or blank, and
        // all three are treated as no number.
        if (model.dataset.get(position).phone == null || model.dataset.get(position).phone.equals("null") || model.dataset.get(position).phone.trim().equals("")) {
            Toast.makeText(this, this.getResources().getString(R.string.file_call_dialog_empty_phonenumber), Toast.LENGTH_SHORT).show();
        } else {

            // The dialled file's id is recorded in Config before the dialer opens.
            Config.PHONE_STATE_FILES = true;
            Config.ID_FILES = null;
            Config.ID_FILES = model.dataset.get(position).propertyid;
            Intent callIntent = new Intent(Intent.ACTION_DIAL);
            // ACTION_DIAL only fills in the dialer and does not place the call itself.
            callIntent.setData(Uri.parse("tel:" + model.dataset.get(position).phone));
            startActivity(callIntent);


        }
    }

    public void AddFileToArchive(int position){
        NewDialogError dialog = new NewDialogError(this, new NewDialogError.DialogErrorInterface() {
            @Override
            public void setConfirmButton() {
                String[] archive = new String[]{"1"};
                // Counts rows already archived locally. With 10 such rows the first check passes,
                // so an eleventh file is archived with no plan check; from 11 rows on, the
                // add-files status decides.
                List<PropertyTable> query = PropertyTable.find(PropertyTable.class, "ARCHIVED = ? ", archive);
                // Beyond the free archive count, archiving needs a plan that allows adding files
                if (query.size() < 11) {
                    addArchive_request(model.dataset.get(position).propertyid, position);
                    // This runs after addArchive_request, so the displayed count already includes
                    // the file just flagged.
                    cuntArchive();
                } else if (sharedPref.getAddStatusFiles().equals("false")) {
                    new DialogLoading(DigitalOffice.this).showBuyPlanDialog_Files(sharedPref.getCredit());
                } else {
                    addArchive_request(model.dataset.get(position).propertyid, position);
                    cuntArchive();
                }
            }

            @Override
            public void setCancelButton() {
            }
        }, this.getResources().getString(R.string.archive_refer_dialog_title), getString(R.string.archive_refer_dialog_question), this.getResources().getString(R.string.giving_up_title), getString(R.string.yes_in_dialog), 0);

        // A transparent window background lets the dialog layout draw its own shape.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // With cancel disabled, the dialog closes only through its buttons.
        dialog.setCancelable(false);
        dialog.show();
    }
    private void cuntArchive() {

        String[] archive = new String[]{"1"};
        List<PropertyTable> query = PropertyTable.find(PropertyTable.class, "ARCHIVED = ? ", archive);
        countArchive.setText("" + query.size());
        Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake_animation);
        archiveimgviewShake.startAnimation(shake);
        countArchive.startAnimation(shake);
    }

    public void addArchive_request(String ID, int position) {
        List<PropertyTable> query = PropertyTable.find(PropertyTable.class, "propertyid = ?", ID);
        if (query.size() > 0) {
            // A null or "1" add_sync means the file has no server copy yet, so it can't be
            // archived on the server. The row is still saved unchanged by the save below.
            if (query.get(0).add_sync == null || query.get(0).add_sync.equals("1")) {
                Toast.makeText(this, "ابتدا به سرور سینک کرده و سپس تلاش نمایید.", Toast.LENGTH_SHORT).show();


            } else {

                Toast.makeText(this, " فایل بایگانی شد. ", Toast.LENGTH_SHORT).show();
                // Setting archived_status to "1" queues the row for add_RA_ToServer, which clears
                // it once the server confirms the archive.
                query.get(0).archived = "1";
                query.get(0).archived_status = "1";
                model.dataset.remove(position);
                adapter.notifyDataSetChanged();
            }
            // This runs in both branches, so a refused request also re-saves the row.
            query.get(0).save();
        }
    }


    public void deleteProperty(String ID, int position) {
        NewDialogError dialog = new NewDialogError(this, new NewDialogError.DialogErrorInterface() {
            @Override
            public void setConfirmButton() {
                List<PropertyTable> query = PropertyTable.find(PropertyTable.class, "propertyid = ?", ID);
                if (query.size() > 0) {

                    // A file never sent to the server is removed locally; others are marked for deletion on sync
                    if (query.get(0).add_sync != null && !query.get(0).add_sync.equals("0")) {
                        query.get(0).delete();
                        // Removal by position assumes the list has not changed since the dialog
                        // opened for this position.
                        model.dataset.remove(position);
                        adapter.notifyDataSetChanged();


                    } else {
                        // A deleted_at of "1" queues the row for deleteFileToServer. The local row
                        // is kept until the server confirms the delete.
                        query.get(0).deleted_at = "1";
                        query.get(0).save();
                        model.dataset.remove(position);
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void setCancelButton() {
            }
        }, getResources().getString(R.string.file_delete_dialog_title), getString(R.string.file_delete_dialog_question), getResources().getString(R.string.giving_up_title), getString(R.string.yes_in_dialog), 1);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setCancelable(false);
        dialog.show();
    }

    private void getGroups() {
        ApiService service = new ApiService(this);
        DialogLoading dialogLoading = new DialogLoading(this);
        dialogLoading.loading(true);

        service.getGroups(sharedPref.getUserToken(), new ApiService.OnGetGroups() {
            @Override
            public void onReceived(String response) {
                dialogLoading.loading(false);
                Groups groups = new Gson().fromJson(response, Groups.class);

                // Config.groupsList is replaced only by a non-empty list with a "true" status.
                // Otherwise the previous list stays.
                if (!groups.dataSets.isEmpty() && groups.status.equals("true")) {
                    Config.groupsList = groups.dataSets;
                }
            }

            @Override
            public void onError(String error) {
                dialogLoading.loading(false);
            }
        });
    }


}
