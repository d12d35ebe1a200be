/*
 * Adapter for the top grid of the exit screen, which showApps fills with at most three apps. Each
 * tile shows a name and a Glide-loaded icon, and a tap opens the app's link with an ACTION_VIEW
 * intent. setApps refills the list received in the constructor in place and calls
 * notifyDataSetChanged. Tiles at positions 0–2 each get their own shadow background.
 */
package kdm.app.world.callvoicechanger.a_splash.adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import kdm.app.world.callvoicechanger.R;
import kdm.app.world.callvoicechanger.a_splash.model.AppInfo;

public class ExitAppAdapter extends RecyclerView.Adapter {

    /**
     * The constructor replaces this initial list with the caller's list object.
     */
    ArrayList<AppInfo> apps = new ArrayList<>();
    Context context;
    View rowView;
    LayoutInflater inflater;

    public ExitAppAdapter(Context context, ArrayList<AppInfo> apps) {
        this.context = context;
        this.apps = apps;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ExitViewHolder) holder, position);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    /**
     * The list passed in is copied into the held list after it is cleared, so the adapter keeps
     * the same list object across updates.
     */
    public void setApps(ArrayList<AppInfo> apps) {
        this.apps.clear();
        this.apps.addAll(apps);
        notifyDataSetChanged();
    }


    /**
     * The name is set on every bind, and the icon loads through Glide with the launcher icon as
     * its placeholder.
     */
    public void bindItem(ExitViewHolder holder, final int position) {

        holder.nameView.setText(apps.get(position).getAppName());

        // Positions 0, 1 and 2 map to ad_shadow_4, ad_shadow_5 and ad_shadow_6. Any higher
        // position keeps the background its view already has.
        if (position == 0) {
            holder.rootLayout.setBackgroundResource(R.drawable.ad_shadow_4);
        } else if (position == 1) {
            holder.rootLayout.setBackgroundResource(R.drawable.ad_shadow_5);
        } else if (position == 2) {
            holder.rootLayout.setBackgroundResource(R.drawable.ad_shadow_6);
        }

        Glide.with(context).load(apps.get(position).getIconLink()).centerCrop().placeholder(R.mipmap.ic_launcher).into(holder.iconView);
    }


    public ExitViewHolder createItemHolder(ViewGroup parent, int viewType) {

        rowView = inflater.inflate(R.layout.ad_list_item_exit, parent, false);

        return new ExitViewHolder(rowView);
    }


    /**
     * One listener is created per holder, and it looks up the app by the holder's current adapter
     * position when tapped.
     */
    class ExitViewHolder extends RecyclerView.ViewHolder {

        TextView nameView;
        ImageView iconView;
        RelativeLayout rootLayout;

        public ExitViewHolder(final View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.txt_explore_app_name);
            // Selecting the TextView lets a long name scroll when the layout uses marquee
            // ellipsizing.
            nameView.setSelected(true);
            iconView = (ImageView) itemView.findViewById(R.id.img_explore_app_icon);
            rootLayout = (RelativeLayout) itemView.findViewById(R.id.rl_explore_app_single_main);
            rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A tap before the next layout pass has no position yet.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    try {
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(apps.get(getAdapterPosition()).getAppLink())));
                    } catch (ActivityNotFoundException anf) {
                        // Any link that no activity can handle ends in this toast.
                        Toast.makeText(context, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                    }

                }
            });
        }
    }
}
