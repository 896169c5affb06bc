/*
 * Lets a user whose mobile number is confirmed edit a contract profile (phone, name, address) and
 * upload logo, stamp and signature images for it. On each resume it first shows values cached in
 * UserSharedPref, then fetches the profile through ApiService, caches its text and base64-encoded
 * images and shows them. Tapping an image opens ImagePicker, and onActivityResult routes the
 * result by request code to an upload method that shrinks the file, posts it with Retrofit and, on
 * success, re-sends the text fields silently. saveInfo checks the fields and calls
 * SendInfoToServer, whose flags decide between closing and moving to the next screen. isSended
 * makes onDestroy send the text once more after any upload.
 */
package com.ixterio.amlaak.view.activity.contract;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.mvc.imagepicker.ImagePicker;
import com.ixterio.amlaak.Classes.ActivityTools;
import com.ixterio.amlaak.Classes.ConvertingDecodeImage;
import com.ixterio.amlaak.Classes.DialogLoading;
import com.ixterio.amlaak.Classes.NewDialogError;
import com.ixterio.amlaak.Classes.Vars;
import com.ixterio.amlaak.R;
import com.ixterio.amlaak.apis.ApiService;
import com.ixterio.amlaak.apis.images.APIUtils;
import com.ixterio.amlaak.apis.images.ApiFileServiceLogo;
import com.ixterio.amlaak.apis.images.ApiFileServiceSing;
import com.ixterio.amlaak.apis.images.ApiFileServiceStamp;
import com.ixterio.amlaak.datamodel.FileInfo;
import com.ixterio.amlaak.datamodel.InfoAmlakModel;
import com.ixterio.amlaak.sharedPref.UserSharedPref;
import com.ixterio.amlaak.view.activity.ConvertRahnVasEjareh;
import com.ixterio.amlaak.view.activity.KomissionEjareh;
import com.ixterio.amlaak.view.activity.MyProfileActivity;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.net.URL;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class InfoAmlakContractActivity extends AppCompatActivity {
    /**
     * Request codes link each picker launch in onResume to its branch in onActivityResult, so the
     * three values must stay distinct.
     */
    private static final int LOGO_REQUEST_CODE = 1;
    private static final int STAMP_REQUEST_CODE = 2;
    private static final int SIGN_REQUEST_CODE = 3;

    /**
     * Only the phone and address fields are filled from the cache, while the name field is filled
     * from the logged-in user on resume.
     */
    private EditText profile_amlak_phone_title, profile_amlak_name_title, profile_amlak_address_title;
    private ImageView img_logo, img_stamp, img_sing;
    DialogLoading dialogLoading;
    private UserSharedPref userSharedPref;
    private ApiService apiService;
    URL url;
    private ActivityTools activityTools;
    private ActivityResultLauncher<Intent> launcher;
    /**
     * Paths of the last picked images. Each pick overwrites its own field, and the upload methods
     * receive the path as a parameter.
     */
    String path_image_logo = null, path_image_sing = null, path_image_stamp = null;
    Bitmap logo_src, sign_src, stamp_src;
    /**
     * Picasso holds its Target weakly, so these fields keep each anonymous target alive until its
     * bitmap arrives.
     */
    private Target logoTarget, signTarget, stampTarget;
    InfoAmlakModel model;
    /**
     * Stays 0 only if no intent is present. A missing extra makes onCreate store 100, so saveInfo
     * takes the return-to-flow path only when the caller passes 0 explicitly.
     */
    int isProfileContractState = 0;
    String action = "";
    String type = "";
    /**
     * Set by every upload method and checked in onDestroy, which re-sends the profile text once
     * and clears the flag.
     */
    boolean isSended = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_amlak_contract2);

        // inits must run after setContentView because it looks up the action bar view, and casts
        // must run before onResume because onResume reads userSharedPref and the views.
        inits();
        casts();

        Intent intent = getIntent();
        if (intent != null) {
            // "target" and "type" may be null; saveInfo and SendInfoToServer compare them with
            // "back".equals and "Sell".equals, so null simply takes the other branch.
            isProfileContractState = intent.getIntExtra("update_contract_profile", 100);
            action = intent.getStringExtra("target");
            type = intent.getStringExtra("type");
        }

        // Configures ImagePicker before any pick can start from the listeners set in onResume.
        ImagePicker.setMinQuality(512, 512);

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The three checks are independent; a request code matches at most one of them. An upload
        // starts only when ImagePicker returned a bitmap, so a cancelled pick does nothing beyond
        // overwriting the stored path.
        if (requestCode == LOGO_REQUEST_CODE) {
            Bitmap bitmap = ImagePicker.getImageFromResult(this, requestCode, resultCode, data);
            path_image_logo = ImagePicker.getImagePathFromResult(this, requestCode, resultCode, data);
            if (bitmap != null) {
                uploadImageLogo(path_image_logo, bitmap);
            }
        }
        if (requestCode == STAMP_REQUEST_CODE) {
            Bitmap bitmap = ImagePicker.getImageFromResult(this, requestCode, resultCode, data);
            path_image_stamp = ImagePicker.getImagePathFromResult(this, requestCode, resultCode, data);
            if (bitmap != null) {
                uploadImageStamp(path_image_stamp, bitmap);
            }
        }
        if (requestCode == SIGN_REQUEST_CODE) {
            Bitmap bitmap = ImagePicker.getImageFromResult(this, requestCode, resultCode, data);
            path_image_sing = ImagePicker.getImagePathFromResult(this, requestCode, resultCode, data);
            if (bitmap != null) {
                uploadImageSign(path_image_sing, bitmap);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, so the profile is refetched and the click listeners are set again
        // each time the screen returns to the foreground, including the return from
        // MyProfileActivity.
        if (userSharedPref.getIsMobileConfirmed() == 1) {

            // The server call is asynchronous, so loadFromStorage shows the cached values first
            // and the callback later replaces them with fresh ones.
            loadFirstDataFromServer();
            loadFromStorage();

            profile_amlak_name_title.setText(userSharedPref.getUser());
            // Copies the token into a shared static so code outside this activity that reads Vars
            // uses the current user's token.
            Vars.CLIENT_BASIC_TOKEN = userSharedPref.getUserToken();

            img_logo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ImagePicker.pickImage(InfoAmlakContractActivity.this, LOGO_REQUEST_CODE);
                }
            });
            img_stamp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ImagePicker.pickImage(InfoAmlakContractActivity.this, STAMP_REQUEST_CODE);
                }
            });

            img_sing.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ImagePicker.pickImage(InfoAmlakContractActivity.this, SIGN_REQUEST_CODE);
                }
            });


        } else {

            // Without a confirmed number the screen is unusable: the confirm button opens the
            // profile editor in contract-profile mode, and the cancel button closes this activity.
            // The dialog is made non-cancelable so one of the two buttons must be chosen.
            NewDialogError dialogError = new NewDialogError(InfoAmlakContractActivity.this, new NewDialogError.DialogErrorInterface() {
                @Override
                public void setConfirmButton() {
                    Intent intent = new Intent(InfoAmlakContractActivity.this, MyProfileActivity.class);
                    intent.putExtra("action", "edit");
                    intent.putExtra("target", "contractProfile");
                    startActivity(intent);
                }

                @Override
                public void setCancelButton() {
                    finish();
                }
            }, "تکمیل پروفایل",
                    "برای ثبت تنظیمات فاکتور لازم است تا شماره موبایل خود را تایید کنید",
                    "بازگشت", "تایید شماره موبایل", 1);

            dialogError.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialogError.setCancelable(false);
            dialogError.show();
        }
    }

    private void inits() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        activityTools = new ActivityTools(InfoAmlakContractActivity.this);
        activityTools.changeFont(3);
        View view = findViewById(R.id.profile_activity_action_bar_text_text);
        // getColor(int) and the light status bar flag both need API 23, so older devices keep the
        // default status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(getColor(R.color.MainColor));
            view.setSystemUiVisibility(view.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    private void casts() {
        img_logo = findViewById(R.id.img_logo);
        img_stamp = findViewById(R.id.img_stamp);
        img_sing = findViewById(R.id.img_sing);
        dialogLoading = new DialogLoading(InfoAmlakContractActivity.this);
        apiService = new ApiService(this);
        userSharedPref = new UserSharedPref(InfoAmlakContractActivity.this);

        profile_amlak_phone_title = findViewById(R.id.profile_amlak_phone_title);
        profile_amlak_name_title = findViewById(R.id.profile_amlak_name_title);
        profile_amlak_address_title = findViewById(R.id.profile_amlak_address_title);
    }

    /**
     * Text fields are written to preferences at once, while each image is written only when
     * Picasso delivers it, so for a short time the cache can hold new text with old images. A null
     * image path skips that image, and a failed load leaves the cached image in place. A null
     * real_state would throw here.
     */
    private void addToStorage(InfoAmlakModel model) {
        if (model.real_state.logo_src != null) {
            Picasso.with(getApplicationContext())
                    .load("https://files-host.example/storage/app/public/" + model.real_state.logo_src)
                    .into(logoTarget = new Target() {
                        @Override
                        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                            // The bitmap is stored as a base64 string so loadFromStorage can show
                            // it on the next visit without the network.
                            String logo_src = ConvertingDecodeImage.bitmapToencodeTobase64(bitmap);
                            userSharedPref.setLogoSrc(logo_src);
                            img_logo.setImageBitmap(bitmap);
                        }
                        @Override
                        public void onBitmapFailed(Drawable errorDrawable) {

                        }
                        @Override
                        public void onPrepareLoad(Drawable placeHolderDrawable) {

                        }
                    });

        }

        if (model.real_state.sign_src!=null){
            Picasso.with(getApplicationContext())
                    .load("https://files-host.example/storage/app/public/" + model.real_state.sign_src)
                    .into(signTarget = new Target() {
                        @Override
                        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                            String sing_src = ConvertingDecodeImage.bitmapToencodeTobase64(bitmap);
                            userSharedPref.setSingSrc(sing_src);
                            img_sing.setImageBitmap(bitmap);
                        }
                        @Override
                        public void onBitmapFailed(Drawable errorDrawable) {
                        }
                        @Override
                        public void onPrepareLoad(Drawable placeHolderDrawable) {
                        }
                    });

        }

        if (model.real_state.stamp_src!=null) {
            Picasso.with(getApplicationContext())
                    .load("https://files-host.example/storage/app/public/" + model.real_state.stamp_src)
                    .into(stampTarget = new Target() {
                        @Override
                        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                            String stamp = ConvertingDecodeImage.bitmapToencodeTobase64(bitmap);
                            userSharedPref.setStamp(stamp);
                            img_stamp.setImageBitmap(bitmap);
                        }
                        @Override
                        public void onBitmapFailed(Drawable errorDrawable) {

                        }
                        @Override
                        public void onPrepareLoad(Drawable placeHolderDrawable) {

                        }
                    });
        }


        userSharedPref.setRalStateId(model.real_state.id);
        userSharedPref.setNameContractProf(model.real_state.name);
        userSharedPref.setTellContractProf(model.real_state.tel);
        userSharedPref.setAddressContractProf(model.real_state.address);
    }

    /**
     * Assumes the preference getters return non-null strings, since isEmpty is called on them
     * directly. An empty string means no image is cached, and the ImageView keeps what it already
     * shows.
     */
    private void loadFromStorage() {

        profile_amlak_address_title.setText(userSharedPref.getAddressContractProf());
        profile_amlak_phone_title.setText(userSharedPref.getTellContractProf());

        if (!userSharedPref.getLogoSrc().isEmpty())
            img_logo.setImageBitmap(ConvertingDecodeImage.decodeBase64ToBitmap(userSharedPref.getLogoSrc()));
        if (!userSharedPref.getSingSrc().isEmpty())
            img_sing.setImageBitmap(ConvertingDecodeImage.decodeBase64ToBitmap(userSharedPref.getSingSrc()));
        if (!userSharedPref.getStamp().isEmpty())
            img_stamp.setImageBitmap(ConvertingDecodeImage.decodeBase64ToBitmap(userSharedPref.getStamp()));

    }

    /**
     * Falls back to a new unattached View when nothing has focus, so getWindowToken is never
     * called on null.
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = new View(activity);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

    }

    /**
     * Produces a downscaled JPEG copy of the image in a temp file for upload. Any I/O or decode
     * failure returns the original file instead, so the upload still has a file to send.
     */
    public File convertSizeImage(File image) {
        // The first decode reads only bounds, then the loop doubles scale while both halved
        // dimensions stay at least 200. For a reported 1600x1200 image: 800 and 600 pass (scale
        // 2), 400 and 300 pass (scale 4), 200 and 150 fail, so the second decode samples by 4. The
        // result is written as JPEG at quality 60 to a new temp file on each call.
        try {
            //Decode image size
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;
            o.inSampleSize = 4;
            FileInputStream stream1 = new FileInputStream(image);

            BitmapFactory.decodeStream(stream1, null, o);
            stream1.close();

            //The new size we want to scale to
            final int REQUIRED_SIZE = 200;

            //Find the correct scale value. It should be the power of 2.
            int scale = 1;
            while (o.outWidth / scale / 2 >= REQUIRED_SIZE &&
                    o.outHeight / scale / 2 >= REQUIRED_SIZE) {
                scale *= 2;
            }

            //Decode with inSampleSize
            BitmapFactory.Options o2 = new BitmapFactory.Options();
            o2.inSampleSize = scale;
            FileInputStream stream2 = new FileInputStream(image);
            Bitmap bitmap = BitmapFactory.decodeStream(stream2, null, o2);
            stream2.close();

            File file = File.createTempFile("abc", "image");
            FileOutputStream outputStream = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 60, outputStream);

            return file;
        } catch (Exception ignored) {
            return image;
        }
    }

    public void saveInfo(View view) {

        // Both phone and address must be non-empty. matches tests the whole string, so the phone
        // must be exactly 11 digits: "09123456789" passes, while "+989123456789" and "0912 345
        // 6789" fail.
        if (profile_amlak_phone_title.getText().length() != 0 &&
                profile_amlak_address_title.getText().length() != 0) {
            String mobile_regex = "\\d{11}";
            if (!profile_amlak_phone_title.getText().toString().matches(mobile_regex)) {
                Toast.makeText(InfoAmlakContractActivity.this, "شماره وارد شده صحیح نیست", Toast.LENGTH_SHORT).show();
            } else {
                // An explicit state of 0 together with action "back" means this screen was opened
                // from inside a contract flow: save with a toast, then continue to the next screen
                // without closing. Any other case saves, toasts and closes.
                if (isProfileContractState == 0 && "back".equals(action)) {
                    SendInfoToServer(false, false, true);
                } else
                    SendInfoToServer(true, true, false);
            }
        } else {
            Toast.makeText(InfoAmlakContractActivity.this, "لطفا فیلد ها را تکمیل کنید", Toast.LENGTH_SHORT).show();
        }
    }


    public void Finish(View view) {
        finish();
    }

    /**
     * Loads the contract profile from the server, stores it locally and shows it.
     */
    private void loadFirstDataFromServer() {
        // The loading dialog is hidden on both success and error. On error the cached values shown
        // by loadFromStorage stay on screen, and the error type is not used.
        dialogLoading.loading(true);
        apiService.getProfileContract(userSharedPref.getUserToken(), new ApiService.OnGetContractProfile() {
            @Override
            public void onReceived(String data) {
                dialogLoading.loading(false);
                Gson gson = new Gson();
                model = gson.fromJson(data, InfoAmlakModel.class);
                addToStorage(model);
                loadFromStorage();
            }
            @Override
            public void onError(int type) {
                dialogLoading.loading(false);
            }
        });
    }

    /**
     * closePage finishes the activity after a successful save, toastBool shows a success toast,
     * and returnPage shows the toast and starts KomissionEjareh for type "Sell" or
     * ConvertRahnVasEjareh otherwise. Uploads and onDestroy pass all false, so the save is silent.
     */
    private void SendInfoToServer(boolean closePage, boolean toastBool, boolean returnPage) {
        // isDestroyed guards the dialog because this method is also called from onDestroy and from
        // callbacks that can arrive after the activity is gone.
        if (!isDestroyed())
            dialogLoading.loading(true);
        apiService.addProfileContract(userSharedPref.getUserToken(),
                profile_amlak_phone_title.getText().toString().trim(),
                profile_amlak_name_title.getText().toString().trim(),
                profile_amlak_address_title.getText().toString().trim(), new ApiService.OnAddContract() {
                    @Override
                    public void onReceived(String data) {
                        if (!isDestroyed())
                            dialogLoading.loading(false);
                        Gson gson = new Gson();
                        // The server's reply replaces the model and the cache, so values the
                        // server normalises or adds, such as the real state id, are what the next
                        // visit shows.
                        model = gson.fromJson(data, InfoAmlakModel.class);
                        addToStorage(model);
                        // Records in preferences that a contract profile now exists on the server.
                        userSharedPref.setRealStateRegistered(1);
                        if (toastBool)
                            Toast.makeText(getBaseContext(), "بروزرسانی تنظیمات با موفقیت انجام شد!", Toast.LENGTH_SHORT).show();
                        if (returnPage) {
                            Toast.makeText(getBaseContext(), "بروزرسانی تنظیمات با موفقیت انجام شد!", Toast.LENGTH_SHORT).show();
                            if ("Sell".equals(type))
                                startActivity(new Intent(InfoAmlakContractActivity.this, KomissionEjareh.class).putExtra("Activity_Type", "Sell"));
                            else
                                startActivity(new Intent(InfoAmlakContractActivity.this, ConvertRahnVasEjareh.class));
                        }
                        if (closePage)
                            finish();
                    }
                    @Override
                    public void onError(int type) {
                        // A late error after destruction is ignored, so no dialog is shown on a
                        // dead window.
                        if (isDestroyed())
                            return;
                        dialogLoading.loading(false);
                        // The retry dialog appears only when there is no connection. Any other
                        // server error just hides the loader. A retry passes all flags false, so
                        // it neither toasts, navigates nor closes.
                        if (!activityTools.Check_Internet_Connection()) {
                            activityTools.Try_Connection(new ActivityTools.DialogTryInterface() {
                                @Override
                                public void try_to_connection() {
                                    SendInfoToServer(false, false, false);
                                }

                                @Override
                                public void connection_cancel() {
                                }
                            });
                        }
                    }
                });
    }

    /**
     * Shrinks the picked file, sends the smaller copy under the original file name as the "photo"
     * form part through the service's addStamp call, and on success shows the bitmap and re-sends
     * the text profile silently. A failed response only shows a toast.
     */
    private void uploadImageSign(String path_image_sing, Bitmap bitmap2) {
        isSended = true;
        ApiFileServiceSing apiService = APIUtils.getFileServiceSing();
        File mFile = new File(path_image_sing);
        // Conversion runs before the exists check. When the file is missing, the part stays null
        // and the call is still made.
        File convertImage=convertSizeImage(mFile);
        MultipartBody.Part fileToUpload=null;
        if (mFile.exists()) {
            // Parsing any Media type file
            RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), convertImage);
            fileToUpload = MultipartBody.Part.createFormData("photo", mFile.getName(), requestBody);
        }
        Call<FileInfo> call = apiService.addStamp(fileToUpload);

        call.enqueue(new Callback<FileInfo>() {
            @Override
            public void onResponse(Call<FileInfo> call, Response<FileInfo> response) {
                if (response.isSuccessful()) {
                    img_sing.setImageBitmap(bitmap2);
                    FileInfo mInfo = response.body();
                    SendInfoToServer(false, false, false);
                } else {
                    Toast.makeText(InfoAmlakContractActivity.this, "خطا، لطفا مجداد تلاش کنید.", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<FileInfo> call, Throwable t) {
                // Network failures offer a retry that repeats the whole method, including a new
                // conversion and a new temp file.
                activityTools.Try_Connection(new ActivityTools.DialogTryInterface() {
                    @Override
                    public void try_to_connection() {
                        uploadImageSign(path_image_sing, bitmap2);
                    }

                    @Override
                    public void connection_cancel() {
                    }
                });
            }
        });
        // Runs right after the call is queued, not after the response.
        hideKeyboard(this);
    }

    /**
     * Works like uploadImageSign, but sends through the stamp file service and updates the stamp
     * image view.
     */
    private void uploadImageStamp(String path_image_stamp, Bitmap bitmap1) {
        isSended = true;
        ApiFileServiceStamp apiService = APIUtils.getFileServiceStamp();
        File mFile = new File(path_image_stamp);
        File convertImage=convertSizeImage(mFile);
        MultipartBody.Part fileToUpload=null;
        if (mFile.exists()) {
            // Parsing any Media type file
            RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), convertImage);
            fileToUpload = MultipartBody.Part.createFormData("photo", mFile.getName(), requestBody);
        }
        Call<FileInfo> call = apiService.addStamp(fileToUpload);

        call.enqueue(new Callback<FileInfo>() {
            @Override
            public void onResponse(Call<FileInfo> call, Response<FileInfo> response) {
                if (response.isSuccessful()) {
                    img_stamp.setImageBitmap(bitmap1);
                    FileInfo mInfo = response.body();
                    SendInfoToServer(false, false, false);
                } else {
                    Toast.makeText(InfoAmlakContractActivity.this, "خطا، لطفا مجداد تلاش کنید.", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<FileInfo> call, Throwable t) {
                activityTools.Try_Connection(new ActivityTools.DialogTryInterface() {
                    @Override
                    public void try_to_connection() {
                        uploadImageStamp(path_image_stamp, bitmap1);
                    }

                    @Override
                    public void connection_cancel() {
                    }
                });
            }
        });
        hideKeyboard(this);
    }

    /**
     * Works like uploadImageSign, but sends through the logo file service and updates the logo
     * image view.
     */
    private void uploadImageLogo(String path_image_logo, Bitmap bitmap) {
        isSended = true;
        ApiFileServiceLogo apiService = APIUtils.getFileServiceLogo();
        File mFile = new File(path_image_logo);
        File convertImage=convertSizeImage(mFile);
        MultipartBody.Part fileToUpload=null;
        if (mFile.exists()) {
            // Parsing any Media type file
            RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), convertImage);
            fileToUpload = MultipartBody.Part.createFormData("photo", mFile.getName(), requestBody);
        }
        Call<FileInfo> call = apiService.addStamp(fileToUpload);

        call.enqueue(new Callback<FileInfo>() {
            @Override
            public void onResponse(Call<FileInfo> call, Response<FileInfo> response) {
                if (response.isSuccessful()) {
                    img_logo.setImageBitmap(bitmap);
                    FileInfo mInfo = response.body();
                    SendInfoToServer(false, false, false);
                } else {
                    Toast.makeText(InfoAmlakContractActivity.this, "خطا، لطفا مجداد تلاش کنید.", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<FileInfo> call, Throwable t) {
                activityTools.Try_Connection(new ActivityTools.DialogTryInterface() {
                    @Override
                    public void try_to_connection() {
                        uploadImageLogo(path_image_logo, bitmap);
                    }

                    @Override
                    public void connection_cancel() {
                    }
                });
            }
        });
        hideKeyboard(this);
    }

    private static long back_pressed;
    private static final int TIME_DELAY = 2000;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Any upload started during this visit causes one last silent save of the text fields. The
        // dialog is skipped because the activity is already destroyed, but the reply still updates
        // the cache.
        if (isSended) {
            hideKeyboard(this);
            SendInfoToServer(false, false, false);
            isSended = false;
        }
    }
}
