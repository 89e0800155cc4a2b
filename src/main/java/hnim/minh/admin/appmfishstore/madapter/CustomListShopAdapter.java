/*
 * Binds ShopInfo items to list rows that show avatar, name, range, main fish and heart count.
 * getView reuses a recycled row and the ViewHolder in its tag, or inflates a new one, and then
 * fills the text fields. The avatar is loaded through Picasso only when a URL exists. It is
 * resized to a square whose side comes from a dimension resource, so its size follows screen
 * density.
 */
package hnim.minh.admin.appmfishstore.madapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import hnim.minh.admin.appmfishstore.R;
import hnim.minh.admin.appmfishstore.mclass.ShopInfo;

import java.util.ArrayList;

public class CustomListShopAdapter  extends ArrayAdapter<ShopInfo> {
    Context context;
    int resource;
    ArrayList<ShopInfo> list;

    public CustomListShopAdapter(@NonNull Context context, int resource, @NonNull ArrayList<ShopInfo> objects) {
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
        }else {
            holder = (ViewHolder) row.getTag();
        }

        // The position comes from the ListView and indexes the list shared with super; a null
        // entry leaves the row unchanged.
        ShopInfo shopInfo = list.get(position);
        if (shopInfo != null){
            // The heart count follows an "X " prefix, so a count of 12 shows as "X 12".
            holder.tvShopHeart.setText("X " + shopInfo.getShopHeart());
            // No Picasso request is made when the avatar URL is null: the row shows no_image.
            if(shopInfo.getShopUrlAvatar()!=null){
                // Both sides use this one value; a dimension of 170.5px, for example, gives a 170
                // by 170 request.
                int w = (int) context.getResources().getDimension(R.dimen._85sdp);
                Picasso.with(context).load(shopInfo.getShopUrlAvatar()).resize(w,w) .into(holder.shopAvatar);
            } else {
                // A recycled row drops the previous shop's avatar and its pending load.
                Picasso.with(context).cancelRequest(holder.shopAvatar);
                holder.shopAvatar.setImageResource(R.drawable.no_image);
            }
            holder.tvShopName.setText(shopInfo.getShopName());
            holder.tvShopRange.setText(shopInfo.getShopRange());
            holder.tvShopMainFish.setText("Cá chính: " + shopInfo.getShopMainFish());
        }
        return row;
    }


    /**
     * Caches the five child views of an inflated row so that recycled rows skip findViewById.
     */
    class ViewHolder {
        ImageView shopAvatar;
        TextView tvShopName, tvShopRange, tvShopMainFish, tvShopHeart;

        public ViewHolder(View view){
            shopAvatar = view.findViewById(R.id.shopAvatar);
            tvShopName = view.findViewById(R.id.tvShopName);
            tvShopRange = view.findViewById(R.id.tvShopRange);
            tvShopMainFish = view.findViewById(R.id.tvShopMainFish);
            tvShopHeart = view.findViewById(R.id.tvShopHeart);
        }

    }



}
