package com.ixterio.amlaak.view.activity.vagozariMelk;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.ixterio.amlaak.Classes.ActivityTools;
import com.ixterio.amlaak.R;
import com.ixterio.amlaak.adapters.ShowViewVagozariV2Adapter;
import com.ixterio.amlaak.apis.ApiService;
import com.ixterio.amlaak.apis.Config;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

/**
 * Shows the clients already assigned, which are read from the shared static list
 * Config.clients_assigned.
 */
public class ShowViewSuggestedToUsersActivity extends AppCompatActivity {
    private ListView listView;
    private String type;



    private ApiService apiService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_view_suggeste_to_user);
        View decor = findViewById(R.id.vagozari_selected_amlak_showviewv2_action_bar_text);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(this.getColor(R.color.MainColor));
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        new ActivityTools(this).changeFont(3);
        listView=(ListView)findViewById(R.id.acceptedClientsList);
        // With an empty list no adapter is set, so the list view stays blank.
        if (!Config.clients_assigned.isEmpty()) {
            ShowViewVagozariV2Adapter adapter=new ShowViewVagozariV2Adapter(this,Config.clients_assigned);
            listView.setAdapter(adapter);
        }
    }

    public void FinishMainVagozsrViewV2(View view) {
finish();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A configuration change recreates this screen from the same list, so it is kept then.
        if (isFinishing()) {
            Config.clients_assigned.clear();
            ListVagozaryActvity.fr_refreshed=false;
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
}
