/*
 * Binds ShopInfo items to list rows, reusing a recycled row and its ViewHolder tag or inflating a
 * new one. It fills heart count, name, range and main fish, and loads the avatar with Picasso only
 * when a URL is present. The avatar size is a fixed pixel count instead of a dimension resource,
 * so it does not scale with screen density.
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

/**
 * Same row binding as CustomListShopAdapter.
 */
public class CustomListShopLovedAdapter extends ArrayAdapter<ShopInfo> {
    Context context;
    int resource;
    /**
     * The same reference given to super; getView reads items from it by position.
     */
    ArrayList<ShopInfo> list;

    public CustomListShopLovedAdapter(@NonNull Context context, int resource, @NonNull ArrayList<ShopInfo> objects) {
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
        else
            holder = (ViewHolder)row.getTag();

        ShopInfo shopInfo = list.get(position);
        if (shopInfo != null){
            holder.tvShopHeart.setText("X " + shopInfo.getShopHeart());
            // 90 is in raw pixels, so on a denser screen the avatar is loaded at fewer pixels per
            // inch of display.
            if(shopInfo.getShopUrlAvatar()!=null)
                Picasso.with(context).load(shopInfo.getShopUrlAvatar()).resize(90,90)
                        .into(holder.shopAvatar);
            else {
                // A recycled row drops the previous shop's avatar and its pending load.
                Picasso.with(context).cancelRequest(holder.shopAvatar);
                holder.shopAvatar.setImageResource(R.drawable.no_image);
            }
            // Picasso loads asynchronously, so the text is set at once while the avatar may appear
            // later.
            holder.tvShopName.setText(shopInfo.getShopName());
            holder.tvShopRange.setText(shopInfo.getShopRange());
            holder.tvShopMainFish.setText("Cá chính: " + shopInfo.getShopMainFish());
        }
        return row;
    }


    /**
     * Holds the five child views looked up once per inflated row; every id must exist in the
     * resource layout, or its field stays null.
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
