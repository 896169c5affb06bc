/*
 * Shows a list of Expert entries in a dialog, each with a round profile image loaded by Picasso
 * and a name. A tap starts SupportProfileActivity with the whole Expert object as an extra, then
 * closes the dialog. A single ActivityTools, built once from the context, restyles the name on
 * each bind.
 */
package com.ixterio.amlaak.adapters;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixterio.amlaak.Classes.ActivityTools;
import com.ixterio.amlaak.R;
import com.ixterio.amlaak.datamodel.Expert;
import com.ixterio.amlaak.view.activity.SupportProfileActivity;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class SelectExpertAdapter extends RecyclerView.Adapter<SelectExpertAdapter.CityListViewHolder> {

    private Context context;
    private List<Expert> expertList;
    private Dialog dialog;
    private ActivityTools activityTools;

    /**
     * context must be an Activity, because it is cast for ActivityTools here; any other Context
     * throws ClassCastException when the adapter is built.
     */
    public  SelectExpertAdapter(Context context, List<Expert> expertList, Dialog dialog) {
        this.context = context;
        this.expertList=expertList;
        this.dialog=dialog;
        activityTools=new ActivityTools((Activity) context);
    }


    @NonNull
    @Override
    public CityListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v= LayoutInflater.from(this.context).inflate(R.layout.layout_expert_list,parent,false);
        return new CityListViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull CityListViewHolder holder, int position) {

        final Expert expert=expertList.get(position);

        // Picasso loads the profile image into the view in the background, so the row may show
        // without its picture until the load finishes.
        Picasso.with(context).load(expert.getProfileImage()).into(holder.imageView);
        holder.name.setText(expert.getName());
        // The font is applied on every bind, not once per holder, so each recycled row gets the
        // same style again.
        activityTools.ChangeViewFont(holder.name,3);


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent=new Intent(context, SupportProfileActivity.class);
                // Passing expert through putExtra means Expert must be Serializable or Parcelable,
                // because those are the only object types putExtra accepts.
                intent.putExtra("expert",expert);
                context.startActivity(intent);
                // The dialog is dismissed after the profile activity has been started.
                dialog.dismiss();
            }
        });

    }

    @Override
    public int getItemCount() {
        return expertList.size();
    }

    public class CityListViewHolder extends RecyclerView.ViewHolder {

        private TextView name;
        private CircleImageView imageView;


        public CityListViewHolder(@NonNull View itemView) {
            super(itemView);

            name=itemView.findViewById(R.id.layout_expert_list_expert);
            imageView=itemView.findViewById(R.id.layout_expert_list_image);


        }



    }
}
