/*
 * Binds each Fish to a list row that has no edit button. getView reuses a recycled row and its
 * ViewHolder tag, or inflates a new one, then fills the labels and colours the status text by its
 * value. When the "NoImage" setting is false, Glide loads the fish image at a size taken from two
 * dimension resources. A tap on the image then opens FullScreenActivity with the image URL in the
 * "fish_image_url" extra.
 */
package hnim.minh.admin.appmfishstore.madapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import hnim.minh.admin.appmfishstore.FullScreenActivity;
import hnim.minh.admin.appmfishstore.R;
import hnim.minh.admin.appmfishstore.mclass.Fish;

import java.util.ArrayList;

public class CustomListFishClickedAdapter extends ArrayAdapter<Fish> {
    Context context;
    int resource;
    ArrayList<Fish> list;

    public CustomListFishClickedAdapter(@NonNull Context context, int resource, @NonNull ArrayList<Fish> objects) {
        super(context, resource, objects);
        this.context = context;
        this.resource = resource;
        this.list = objects;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        View row = convertView;
        ViewHolder holder = null;

        if(row == null){
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            row = inflater.inflate(resource, parent, false);

            holder = new ViewHolder(row);

            row.setTag(holder);
        }
        else {
            holder = (ViewHolder) row.getTag();
        }


        // Final so the anonymous click listener can capture it; each listener opens the image of
        // the Fish that was bound when the listener was set.
        final Fish current = list.get(position);
        SharedPreferences preferences = context.getSharedPreferences("settings",Context.MODE_PRIVATE);
        if (current != null) {
            // The default is true, so with no stored "NoImage" value the placeholder shows and no
            // click listener is set on the image.
            if(preferences.getBoolean("NoImage", true)){
                holder.fishImage.setImageResource(R.drawable.no_image);
            }else {
                // getDimension returns pixels for this device as a float, and the cast drops the
                // fraction, so 240.75 becomes 240.
                int width = (int) context.getResources().getDimension(R.dimen._120sdp);
                int height = (int) context.getResources().getDimension(R.dimen._80sdp);
                // override makes Glide load the image at width by height pixels instead of the
                // ImageView's measured size.
                Glide.with(context)
                        .load(current.getFishImage_url())
                        .apply(new RequestOptions().override(width, height))
                        .into(holder.fishImage);

                holder.fishImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, FullScreenActivity.class);
                        // toString makes sure the extra is stored as a String, whatever type
                        // getFishImage_url returns.
                        intent.putExtra("fish_image_url", current.getFishImage_url().toString());
                        context.startActivity(intent);
                    }
                });
            }
            holder.tvFishName.setText(current.getFishName());
            holder.tvFishStatus.setText("Trạng thái: " + current.getFishStatus());
            holder.tvFishPrice.setText("Giá            : " + current.getFishPrice());
            holder.tvFishSize.setText("Size          : " + current.getFishSize());

            // The match is exact and case-sensitive, so any other status text gets the second
            // colour.
            if(current.getFishStatus().equals("Còn hàng"))
                holder.tvFishStatus.setTextColor(Color.parseColor("#156929"));
            else
                holder.tvFishStatus.setTextColor(Color.parseColor("#FFB12929"));
        }
        return row;
    }

    /**
     * Child views found once per inflated row and reused through the row's tag; every id must
     * exist in the resource layout.
     */
    class ViewHolder {
        ImageView fishImage;
        TextView tvFishName, tvFishStatus, tvFishPrice, tvFishSize;

        public ViewHolder(View v) {
            fishImage = v.findViewById(R.id.fishImage2);
            tvFishName = v.findViewById(R.id.tvFishName);
            tvFishSize = v.findViewById(R.id.tvFishSize);
            tvFishPrice = v.findViewById(R.id.tvFishPrice);
            tvFishStatus = v.findViewById(R.id.tvFishStatus);
        }
    }
}
