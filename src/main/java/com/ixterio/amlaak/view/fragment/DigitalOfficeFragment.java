/*
 * Shows a list of property records for one of three tabs chosen by the position argument: 0 shows
 * every record, 1 keeps only records without a price, and 2 keeps only records with a price.
 * onCreateView first shows any list cached in Config. It then reloads from the local database,
 * synchronously through setupRecyclerView1 when there are 25 rows or fewer, or in an AsyncJob
 * through setupRecyclerView. After that it asks ApiService for the server's list. Each load
 * filters by tab, moves records carrying a fixed status marker to the end and builds a new
 * PropertyAdapter, and the background paths also copy the result into Config's shared lists. A
 * text watcher filters the shown list by search text, and onActivityResult writes a picked
 * contact's phone number into the adapter's share field.
 */
package com.ixterio.amlaak.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.arasthel.asyncjob.AsyncJob;
import com.ixterio.amlaak.Classes.ActivityTools;
import com.ixterio.amlaak.DatabaseOpenHelper;
import com.ixterio.amlaak.R;
import com.ixterio.amlaak.adapters.PropertyAdapter;
import com.ixterio.amlaak.apis.ApiService;
import com.ixterio.amlaak.apis.Config;
import com.ixterio.amlaak.datamodel.Property;
import com.ixterio.amlaak.sharedPref.UserSharedPref;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * State lives in fields set once by initViews and reused by every load. The adapter field is
 * replaced on each load, so search watchers and contact results act on whichever adapter is
 * current when they run.
 */
public class DigitalOfficeFragment extends Fragment {

    /**
     * Root view inflated in onCreateView; initViews looks up every child view inside it.
     */
    private View view;
    private DatabaseOpenHelper openHelper;
    private EditText searchEditText;
    private LinearLayout notFoundRootLayout;
    private ProgressBar progressBar;
    /**
     * Tab index from the arguments. Any value other than 1 or 2 skips both price filters, and only
     * 0 merges unsynced rows and seeds the database.
     */
    private int position;
    /**
     * Replaced by every load; the search watcher and onActivityResult read this field at the time
     * they run.
     */
    private PropertyAdapter adapter;
    /**
     * Request code that onActivityResult matches before reading a picked contact.
     */
    public final int RESULT_PICK_CONTACT = 1005;
    private RecyclerView recyclerView;
    private ApiService apiService;
    private ActivityTools activityTools;
    private UserSharedPref sharedPref;


    /**
     * The fragment framework needs a public no-argument constructor to recreate the fragment;
     * newInstance supplies its arguments.
     */
    public DigitalOfficeFragment() {
    }

    /**
     * The position travels in the argument bundle, which the framework keeps across recreation,
     * and onCreateView reads it back.
     */
    public static DigitalOfficeFragment newInstance(int position) {
        DigitalOfficeFragment fragment = new DigitalOfficeFragment();
        Bundle bundle = new Bundle( );
        bundle.putInt( "position", position );
        fragment.setArguments( bundle );
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate( R.layout.fragment_digital_office, container, false );
        // Falls back to 0 when the key is absent, but getArguments() itself must be non-null, as
        // it is for a fragment made by newInstance.
        position = getArguments( ).getInt( "position", 0 );
        // Every field used below, from progressBar to openHelper, is set here, so this call must
        // come first.
        initViews( );
        // This outer test uses allPropertyList for every tab, so tabs 1 and 2 show their cached
        // list only when both allPropertyList and their own list are non-empty. Whatever is shown
        // here is replaced by the database and server loads that follow.
        if (Config.allPropertyList.size( ) > 0) {
            switch (position) {
                case 0:
                    if (Config.allPropertyList.size( ) > 0) {
                        if (progressBar.getVisibility( ) == View.VISIBLE) {
                            progressBar.setVisibility( View.GONE );
                        }
                        if (notFoundRootLayout.getVisibility( ) == View.VISIBLE) {
                            notFoundRootLayout.setVisibility( View.GONE );
                        }
                        LinearLayoutManager manager = new LinearLayoutManager( getActivity( ), LinearLayoutManager.VERTICAL, false );
                        recyclerView.setLayoutManager( manager );
                        adapter = new PropertyAdapter( Config.allPropertyList, getActivity( ), this );
                        recyclerView.setAdapter( adapter );
                    }
                    break;
                case 1:
                    if (Config.sellPropertyList.size( ) > 0) {
                        if (progressBar.getVisibility( ) == View.VISIBLE) {
                            progressBar.setVisibility( View.GONE );
                        }
                        if (notFoundRootLayout.getVisibility( ) == View.VISIBLE) {
                            notFoundRootLayout.setVisibility( View.GONE );
                        }
                        LinearLayoutManager manager = new LinearLayoutManager( getActivity( ), LinearLayoutManager.VERTICAL, false );
                        recyclerView.setLayoutManager( manager );
                        adapter = new PropertyAdapter( Config.sellPropertyList, getActivity( ), this );
                        recyclerView.setAdapter( adapter );
                    }
                    break;
                case 2:
                    if (Config.rahnPropertyList.size( ) > 0) {
                        if (progressBar.getVisibility( ) == View.VISIBLE) {
                            progressBar.setVisibility( View.GONE );
                        }
                        if (notFoundRootLayout.getVisibility( ) == View.VISIBLE) {
                            notFoundRootLayout.setVisibility( View.GONE );
                        }
                        LinearLayoutManager manager = new LinearLayoutManager( getActivity( ), LinearLayoutManager.VERTICAL, false );
                        recyclerView.setLayoutManager( manager );
                        adapter = new PropertyAdapter( Config.rahnPropertyList, getActivity( ), this );
                        recyclerView.setAdapter( adapter );
                    }
                    break;
            }
        }

        // Picks the loading path by row count: with 26 rows the database is read in the
        // background; with 25 or fewer it is read here on the calling thread.
        if (openHelper.getRowsCount( ) > 25) {
            setupRecyclerView( );
        } else {
            setupRecyclerView1( );
        }

        return view;
    }

    public void setupRecyclerView1() {
        // A copy, so the removals below never touch the list the helper returned.
        List<Property> propertyList = new ArrayList<>( openHelper.getPropertyList( ) );
        if (propertyList.size( ) > 0) {
            if (progressBar.getVisibility( ) == View.VISIBLE) {
                progressBar.setVisibility( View.GONE );
            }
            if (notFoundRootLayout.getVisibility( ) == View.VISIBLE) {
                notFoundRootLayout.setVisibility( View.GONE );
            }
            List<Property> removeList = new ArrayList<>( );
            // Tab 1 drops every record whose price is non-blank after trimming, leaving unpriced
            // ones, and tab 2 drops the blank or null ones. A price of " " counts as blank, so
            // that record stays in tab 1.
            switch (position) {
                case 1:
                    for (int i = 0; i < propertyList.size( ); i++) {
                        if (propertyList.get( i ).getPrice( ) != null && !propertyList.get( i ).getPrice( ).trim( ).isEmpty( )) {
                            removeList.add( propertyList.get( i ) );
                        }
                    }
                    break;
                case 2:
                    for (int i = 0; i < propertyList.size( ); i++) {
                        if (propertyList.get( i ).getPrice( ) == null || propertyList.get( i ).getPrice( ).trim( ).isEmpty( )) {
                            removeList.add( propertyList.get( i ) );
                        }
                    }
                    break;
            }
            // Removal runs after the scan so that indices in the loops above are not shifted
            // mid-loop; remove(Object) drops the first element equal to each entry.
            for (int i = 0; i < removeList.size( ); i++) {
                propertyList.remove( removeList.get( i ) );
            }
            LinearLayoutManager manager = new LinearLayoutManager( getActivity( ), LinearLayoutManager.VERTICAL, false );
            recyclerView.setLayoutManager( manager );
            // The adapter gets a sorted copy, while the search watcher keeps the filtered but
            // unsorted propertyList.
            adapter = new PropertyAdapter( sortRecyclerList( propertyList ), getActivity( ), this );
            recyclerView.setAdapter( adapter );

            addSearchWatcher( propertyList );
        }

        // The server is queried even when local data is already on screen; without a connection
        // only the local result is used.
        if (activityTools.Check_Internet_Connection( )) {
            apiService.getProperties( sharedPref.getUserToken( ), new ApiService.OnPropertiesReceived( ) {
                @Override
                public void onReceived(List<Property> list) {
                    // With, say, 30 server records and nothing local, the received list is dropped
                    // and the background method issues a fresh request, filling propertyList in
                    // place.
                    if (list.size( ) > 25 && propertyList.size( ) == 0) {
                        setupRecyclerViewOnlineOnBackground( propertyList );
                        return;
                    }
                    // Local unsynced rows are merged only for tab 0, after syncAllData is called
                    // with them. A row is appended unless its file status is "editted" and its
                    // sync flag is something other than "false".
                    if (position == 0) {
                        List<Property> unSychProperty_list = new ArrayList<>( openHelper.getUnSyncPropertyList( ) );
                        if (unSychProperty_list.size( ) > 0) {
                            openHelper.syncAllData( unSychProperty_list );
                            for (int i = 0; i < unSychProperty_list.size( ); i++) {
                                if (!unSychProperty_list.get( i ).getFileStatus( ).equals( "editted" ) || unSychProperty_list.get( i )
                                        .getIsSync( ).equals( "false" )) {
                                    list.add( unSychProperty_list.get( i ) );
                                }
                            }
                        }
                    }
                    if (progressBar.getVisibility( ) == View.VISIBLE) {
                        progressBar.setVisibility( View.GONE );
                    }
                    if (notFoundRootLayout.getVisibility( ) == View.VISIBLE) {
                        notFoundRootLayout.setVisibility( View.GONE );
                    }
                    if (list.size( ) > 0) {
                        // Rows are written to the database only for tab 0 and only when nothing
                        // was read locally, so a non-empty local list is never inserted again.
                        if (propertyList.size( ) == 0 && position == 0) {
                            for (int i = 0; i < list.size( ); i++) {
                                openHelper.insertARow( list.get( i ) );
                            }
                        }

                        // Same tab filter as the local load, applied to the server list.
                        List<Property> removeList = new ArrayList<>( );
                        switch (position) {
                            case 1:
                                for (int i = 0; i < list.size( ); i++) {
                                    if (list.get( i ).getPrice( ) != null && !list.get( i ).getPrice( ).trim( ).isEmpty( )) {
                                        removeList.add( list.get( i ) );
                                    }
                                }
                                break;
                            case 2:
                                for (int i = 0; i < list.size( ); i++) {
                                    if (list.get( i ).getPrice( ) == null || list.get( i ).getPrice( ).trim( ).isEmpty( )) {
                                        removeList.add( list.get( i ) );
                                    }
                                }
                                break;
                        }
                        for (int i = 0; i < removeList.size( ); i++) {
                            list.remove( removeList.get( i ) );
                        }
                        // propertyList is refilled in place, so a watcher registered on it earlier
                        // now searches the server data.
                        propertyList.clear( );
                        propertyList.addAll( list );
                        LinearLayoutManager manager = new LinearLayoutManager( getActivity( ), LinearLayoutManager.VERTICAL, false );
                        recyclerView.setLayoutManager( manager );
                        adapter = new PropertyAdapter( sortRecyclerList( list ), getActivity( ), DigitalOfficeFragment.this );
                        recyclerView.setAdapter( adapter );

                        // This adds a second watcher next to any added above; both read the same
                        // propertyList object and compute the same result.
                        addSearchWatcher( propertyList );

                    } else if (propertyList.size( ) == 0 && notFoundRootLayout.getVisibility( ) == View.GONE) {
                        notFoundRootLayout.setVisibility( View.VISIBLE );
                    }
                }

                @Override
                public void onError(int statusCode) {
                    // On a failed request any locally loaded list stays on screen; the not-found
                    // layout appears only when nothing was loaded.
                    if (propertyList.size( ) == 0) {
                        if (progressBar.getVisibility( ) == View.VISIBLE) {
                            progressBar.setVisibility( View.GONE );
                        }
                        if (notFoundRootLayout.getVisibility( ) == View.GONE) {
                            notFoundRootLayout.setVisibility( View.VISIBLE );
                        }
                    }
                }
            } );
        } else if (propertyList.size( ) == 0) {
            if (progressBar.getVisibility( ) == View.VISIBLE) {
                progressBar.setVisibility( View.GONE );
            }
            if (notFoundRootLayout.getVisibility( ) == View.GONE) {
                notFoundRootLayout.setVisibility( View.VISIBLE );
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult( requestCode, resultCode, data );
        // check whether the result is ok
        if (resultCode == Activity.RESULT_OK) {
            // Check for the request code, we might be usign multiple startActivityForReslut
            switch (requestCode) {
                case RESULT_PICK_CONTACT:
                    try {
                        // Null data, an empty cursor or a missing column (index -1) all throw
                        // inside this try and end in the catch, which only prints the trace.
                        Uri contactData = data.getData( );
                        Cursor cursor = getActivity( ).getContentResolver( ).query( contactData, null, null, null, null );
                        cursor.moveToFirst( );
                        int column = cursor.getColumnIndex( ContactsContract.CommonDataKinds.Phone.NUMBER );
                        int column1 = cursor.getColumnIndex( ContactsContract.Contacts.DISPLAY_NAME );
                        String mobileNo = cursor.getString( column );
                        cursor.getString( column1 );
                        // Country code to local form with spaces removed, e.g. "+98 912 345 6789"
                        // becomes "09123456789".
                        mobileNo = mobileNo.replace( "+98", "0" ).replaceAll( " ", "" );

                        // The number goes into the share field of the current adapter; without an
                        // adapter or that field a long toast is shown instead.
                        if (adapter != null && adapter.sharePhoneEditText != null) {
                            adapter.sharePhoneEditText
                                    .setText( mobileNo.replace( "+98", "0" )
                                            .replaceAll( " ", "" ) );
                        } else {
                            Toast.makeText( getActivity( ), "مشکلی رخ داده !", Toast.LENGTH_LONG )
                                    .show( );
                        }

                    } catch (Exception e) {
                        e.printStackTrace( );
                    }
                    break;
            }
        } else {
            // Any non-OK result, a cancelled pick included, is logged whatever the request code.
            Log.e( "Failed", "Not able to pick contact" );
        }
    }

    /**
     * Must run after view is inflated, since every lookup searches inside it.
     */
    private void initViews() {
        searchEditText = view.findViewById( R.id.digital_office_search_edit_text );
        recyclerView = view.findViewById( R.id.digital_office_recycler );
        progressBar = view.findViewById( R.id.digital_office_progress );
        notFoundRootLayout = view.findViewById( R.id.digital_office_not_found_root_layout );
        apiService = new ApiService( getActivity( ) );
        sharedPref = new UserSharedPref( getActivity( ) );
        activityTools = new ActivityTools( getActivity( ) );
        // The database helper receives this fragment as well as the activity.
        openHelper=new DatabaseOpenHelper(getActivity(),DigitalOfficeFragment.this);
    }

    /**
     * Stable partition: records whose status equals the fixed marker move to the end, and both
     * groups keep their order. Statuses A, M, B with M the marker give A, B, M. A null status
     * throws, and the input list is left unchanged.
     */
    private List<Property> sortRecyclerList(List<Property> list) {
        List<Property> finalPropertyList = new ArrayList<>( );
        List<Property> soldList = new ArrayList<>( );
        for (int i = 0; i < list.size( ); i++) {
            if (list.get( i ).getStatus( ).equals( "واگذار شده" )) {
                soldList.add( list.get( i ) );
            } else {
                finalPropertyList.add( list.get( i ) );
            }
        }
        finalPropertyList.addAll( soldList );
        return finalPropertyList;
    }

    /**
     * An empty query restores the full sorted list. Matching is a case-sensitive substring test.
     * Every listed getter must be non-null, or contains throws. The watcher reads source on each
     * edit, so a list refilled in place is searched with its new contents.
     */
    private void addSearchWatcher(final List<Property> source) {
        searchEditText.addTextChangedListener( new TextWatcher( ) {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String query = searchEditText.getText( ).toString( );
                // With nothing to search, the adapter keeps its current list.
                if (source.size( ) == 0) {
                    return;
                }
                if (query.isEmpty( )) {
                    // adapter is read at edit time, so the restored list goes to the adapter from
                    // the most recent load.
                    adapter.updateList( sortRecyclerList( source ) );
                    return;
                }
                List<Property> list = new ArrayList<>( );
                for (Property property : source) {
                    if (property.getTitle( ).contains( query ) || property.getOwner( ).contains( query ) || property.getDescription( ).contains( query )
                            || property.getAddress( ).contains( query ) || property.getPhone( ).contains( query )) {
                        list.add( property );
                    }
                }
                adapter.updateList( list );
            }
        } );
    }

    /**
     * doAsync only starts a server request; all updates happen in the request callback. properties
     * is the caller's list and is refilled in place, so watchers registered on it see the new
     * records.
     */
    public void setupRecyclerViewOnlineOnBackground(List<Property> properties) {
        new AsyncJob.AsyncJobBuilder<List<Property>>( ).doInBackground( new AsyncJob.AsyncAction<List<Property>>( ) {
            @Override
            public List<Property> doAsync() {
                List<Property> finalPropertyList = new ArrayList<>( );
                apiService.getProperties( sharedPref.getUserToken( ), new ApiService.OnPropertiesReceived( ) {
                    @Override
                    public void onReceived(List<Property> list) {
                        // Same unsynced-row merge as in setupRecyclerView1, limited to tab 0.
                        if (position == 0) {
                            List<Property> unSynchProperty_list = new ArrayList<>( openHelper.getUnSyncPropertyList( ) );
                            if (unSynchProperty_list.size( ) > 0) {
                                openHelper.syncAllData( unSynchProperty_list );
                                for (int i = 0; i < unSynchProperty_list.size( ); i++) {
                                    if (!unSynchProperty_list.get( i ).getFileStatus( ).equals( "editted" ) || unSynchProperty_list.get( i )
                                            .getIsSync( ).equals( "false" )) {
                                        list.add( unSynchProperty_list.get( i ) );
                                    }
                                }
                            }
                        }

                        if (notFoundRootLayout.getVisibility( ) == View.VISIBLE) {
                            notFoundRootLayout.setVisibility( View.GONE );
                        }
                        if (list.size( ) > 0) {
                            // Database seeding follows the same rule as before: tab 0 only, and
                            // only when the caller's list was empty.
                            if (properties.size( ) == 0 && position == 0) {
                                for (int i = 0; i < list.size( ); i++) {
                                    openHelper.insertARow( list.get( i ) );
                                }
                            }
                            // The iterator removes in place. Tab 1 drops any non-null price that
                            // is not empty without trimming, so a price of only spaces is dropped
                            // here; tab 2 trims before testing.
                            Iterator<Property> iter = list.iterator( );

                            switch (position) {
                                case 1:
                                    while (iter.hasNext()) {
                                        String str = iter.next( ).getPrice( );
                                        if (str != null && !str.isEmpty( ))
                                            iter.remove( );
                                    }
                                    break;
                                case 2:
                                    while (iter.hasNext()) {
                                        String str = iter.next( ).getPrice( );
                                        if (str == null || str.trim( ).isEmpty( ))
                                            iter.remove( );
                                    }
                                    break;
                            }

                            // properties gets the filtered records before sorting, so it holds
                            // them in server order.
                            properties.clear( );
                            properties.addAll( list );
                            if (progressBar.getVisibility( ) == View.VISIBLE) {
                                progressBar.setVisibility( View.GONE );
                            }
                            // Same partition as sortRecyclerList, written back into list so it
                            // ends up in sorted order.
                            List<Property> finalPropertyList1 = new ArrayList<>( );
                            List<Property> soldList1 = new ArrayList<>( );
                            for (int i = 0; i < list.size( ); i++) {
                                if (list.get( i ).getStatus( ).equals( "واگذار شده" )) {
                                    soldList1.add( list.get( i ) );
                                } else {
                                    finalPropertyList1.add( list.get( i ) );
                                }
                            }
                            finalPropertyList1.addAll( soldList1 );
                            list.clear( );
                            list.addAll( finalPropertyList1 );

                            // finalPropertyList is a local of doAsync captured by this callback,
                            // so it is still usable when the callback runs later.
                            finalPropertyList.addAll( list );
                            if (finalPropertyList.size( ) > 0) {
                                if (progressBar.getVisibility( ) == View.VISIBLE) {
                                    progressBar.setVisibility( View.GONE );
                                }
                                if (notFoundRootLayout.getVisibility( ) == View.VISIBLE) {
                                    notFoundRootLayout.setVisibility( View.GONE );
                                }
                                LinearLayoutManager manager = new LinearLayoutManager( getActivity( ), LinearLayoutManager.VERTICAL, false );
                                recyclerView.setLayoutManager( manager );
                                adapter = new PropertyAdapter( finalPropertyList, getActivity( ), DigitalOfficeFragment.this );
                                recyclerView.setAdapter( adapter );
                                // The loaded items are appended to the shared list for this
                                // position. That list is cleared first, so repeated loads replace
                                // its entries. Positions 1 and 2 write to rahnPropertyList
                                // and sellPropertyList, and these differ from the lists that
                                // onCreateView reads for the same positions.
                                switch (position) {
                                    case 0:
                                        Config.allPropertyList.clear( );
                                        Config.allPropertyList.addAll( finalPropertyList );
                                        break;
                                    case 1:
                                        Config.rahnPropertyList.clear( );
                                        Config.rahnPropertyList.addAll( finalPropertyList );
                                        break;
                                    case 2:
                                        Config.sellPropertyList.clear( );
                                        Config.sellPropertyList.addAll( finalPropertyList );
                                        break;
                                }
                            } else {
                                // Reached when filtering removed every record, which leaves
                                // properties empty as well.
                                if (progressBar.getVisibility( ) == View.VISIBLE) {
                                    progressBar.setVisibility( View.GONE );
                                }
                                if (notFoundRootLayout.getVisibility( ) == View.GONE) {
                                    notFoundRootLayout.setVisibility( View.VISIBLE );
                                }
                            }
                        } else if (properties.size( ) == 0 && notFoundRootLayout.getVisibility( ) == View.GONE) {
                            notFoundRootLayout.setVisibility( View.VISIBLE );
                        }
                    }

                    @Override
                    public void onError(int statusCode) {
                        if (properties.size( ) == 0) {
                            if (progressBar.getVisibility( ) == View.VISIBLE) {
                                progressBar.setVisibility( View.GONE );
                            }
                            if (notFoundRootLayout.getVisibility( ) == View.GONE) {
                                notFoundRootLayout.setVisibility( View.VISIBLE );
                            }
                        }
                    }
                } );
                // Returns null, so the empty onResult below gets nothing to show; the screen is
                // updated only from the callback.
                return null;
            }
        } ).doWhenFinished( new AsyncJob.AsyncResultAction( ) {
            @Override
            public void onResult(Object model) {

            }
        } ).create( ).start( );
    }

    /**
     * Reads, filters and sorts the local list in the background, then shows and caches it. It then
     * registers a search watcher and starts the server refresh on that same list object.
     */
    public void setupRecyclerView() {

        new AsyncJob.AsyncJobBuilder<List<Property>>( ).doInBackground( new AsyncJob.AsyncAction<List<Property>>( ) {
            @Override
            public List<Property> doAsync() {
                // Copy of the database list, filtered and reordered in place below.
                List<Property> propertyList = new ArrayList<>( openHelper.getPropertyList( ) );

                if (propertyList.size( ) > 0) {

                    Iterator<Property> iter = propertyList.iterator( );

                    switch (position) {
                        case 1:
                            // Tab filters as in the online method: tab 1 tests emptiness without
                            // trimming, and tab 2 trims.
                            while (iter.hasNext()) {
                                String str = iter.next( ).getPrice( );
                                if (str != null && !str.isEmpty( ))
                                    iter.remove( );
                            }
                            break;
                        case 2:
                            while (iter.hasNext()) {
                                String str = iter.next( ).getPrice( );
                                if (str == null || str.trim( ).isEmpty( ))
                                    iter.remove( );
                            }
                            break;
                    }

                    // Inline form of sortRecyclerList, written back into propertyList.
                    List<Property> finalPropertyList1 = new ArrayList<>( );
                    List<Property> soldList1 = new ArrayList<>( );
                    for (int i = 0; i < propertyList.size( ); i++) {
                        if (propertyList.get( i ).getStatus( ).equals( "واگذار شده" )) {
                            soldList1.add( propertyList.get( i ) );
                        } else {
                            finalPropertyList1.add( propertyList.get( i ) );
                        }
                    }
                    finalPropertyList1.addAll( soldList1 );
                    propertyList.clear( );
                    propertyList.addAll( finalPropertyList1 );
                }
                return propertyList;
            }
        } ).doWhenFinished( new AsyncJob.AsyncResultAction( ) {
            @Override
            public void onResult(Object model) {
                // A null result fails this test, and then nothing below runs.
                if (model instanceof List) {
                    List<Property> propertyList = (List) model;
                    if (propertyList.size( ) > 0) {
                        if (progressBar.getVisibility( ) == View.VISIBLE) {
                            progressBar.setVisibility( View.GONE );
                        }
                        if (notFoundRootLayout.getVisibility( ) == View.VISIBLE) {
                            notFoundRootLayout.setVisibility( View.GONE );
                        }
                        LinearLayoutManager manager = new LinearLayoutManager( getActivity( ), LinearLayoutManager.VERTICAL, false );
                        recyclerView.setLayoutManager( manager );
                        adapter = new PropertyAdapter( propertyList, getActivity( ), DigitalOfficeFragment.this );
                        recyclerView.setAdapter( adapter );
                        switch (position) {
                            case 0:
                                Config.allPropertyList.clear( );
                                Config.allPropertyList.addAll( propertyList );
                                break;
                            case 1:
                                Config.rahnPropertyList.clear( );
                                Config.rahnPropertyList.addAll( propertyList );
                                break;
                            case 2:
                                Config.sellPropertyList.clear( );
                                Config.sellPropertyList.addAll( propertyList );
                                break;
                        }
                    }
                    // Runs even for an empty list. The online refresh refills this same list
                    // object, so this watcher then searches the server records.
                    addSearchWatcher( propertyList );
                    setupRecyclerViewOnlineOnBackground( propertyList );
                }
            }
        } ).create( ).start( );
    }

}
