/*
 * Binds each Fish in a ListView to one row of the given layout. getView inflates a row only when
 * there is none to recycle, keeps the row's child views in a ViewHolder stored as its tag, then
 * fills the name, status, price and size labels from the Fish at that position. The edit button
 * gets the row index as its tag and restarts an animation on every bind. The "NoImage" value in
 * the "settings" preferences picks a fixed placeholder or a Glide image load, and it counts as
 * true when unset.
 */
package hnim.minh.admin.appmfishstore.madapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import hnim.minh.admin.appmfishstore.R;
import hnim.minh.admin.appmfishstore.helper.Helper;
import hnim.minh.admin.appmfishstore.mclass.Fish;

import java.util.ArrayList;

public class CustomListFishAdapter extends ArrayAdapter<Fish> {
    Context context;
    int resource;
    /**
     * The same ArrayList handed to super, so getView reads the caller's list directly by position.
     */
    ArrayList<Fish> list;

    public CustomListFishAdapter(@NonNull Context context, int resource, @NonNull ArrayList<Fish> objects) {
        super(context, resource, objects);
        this.context = context;
        this.resource = resource;
        this.list = objects;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        View row = convertView;
        CustomListFishAdapter.ViewHolder holder = null;

        if(row == null){
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            row = inflater.inflate(resource, parent, false);

            holder = new ViewHolder(row);

            row.setTag(holder);
        }
        else {
            holder = (ViewHolder) row.getTag();
        }


        Fish current = list.get(position);
        SharedPreferences preferences = context.getSharedPreferences("settings",Context.MODE_PRIVATE);
        // A null element leaves the row as it came in, so a recycled row keeps the previous item's
        // text and image.
        if (current != null) {
            holder.tvFishName.setText(current.getFishName());
            holder.tvFishStatus.setText("Trạng thái: " + current.getFishStatus());
            holder.tvFishPrice.setText("Giá            : " + current.getFishPrice());
            holder.tvFishSize.setText("Size          : " + current.getFishSize());

            // Stores the row index on the button so that code receiving the button can find its
            // Fish.
            holder.btnEditFish.setTag(position);

            Helper.loadAnimation(R.anim.zoominout4,holder.btnEditFish, context);
            if(preferences.getBoolean("NoImage", true)){
                holder.fishImage.setImageResource(R.drawable.no_image);
            }else {
                // thumbnail(0.2f) has Glide show a copy at a fifth of the target size while the
                // full image loads.
                Glide.with(context)
                        .load(current.getFishImage_url())
                        .thumbnail(0.2f)
                        .into(holder.fishImage);
            }
        }
        return row;
    }

    /**
     * Looks up the row's child views once per inflated row; the layout passed as resource must
     * hold every id below, or the matching field stays null.
     */
    class ViewHolder {
        ImageView fishImage;
        TextView tvFishName, tvFishStatus, tvFishPrice, tvFishSize;
        Button btnEditFish;

        public ViewHolder(View v) {
            fishImage = v.findViewById(R.id.fishImage2);
            tvFishName = v.findViewById(R.id.tvFishName);
            tvFishSize = v.findViewById(R.id.tvFishSize);
            tvFishPrice = v.findViewById(R.id.tvFishPrice);
            tvFishStatus = v.findViewById(R.id.tvFishStatus);
            btnEditFish = v.findViewById(R.id.btnEditFish);
        }
    }
}
