/*
 * Pages through a list of names: each page inflates viewpager_cell, shows the name in the theme
 * colour with its meaning below, and uses the app typeface for both. removeItem drops an entry
 * from the caller's list and notifies the pager. Because getItemPosition always returns
 * POSITION_NONE, every existing page is destroyed and rebuilt after each change, so no page keeps
 * showing a removed entry.
 */
package islamic.baby.names.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import islamic.baby.names.R;
import islamic.baby.names.other.BabyNameModel;
import islamic.baby.names.other.utilHelper;

import java.util.List;

public class detailedViewPagerAdapter extends PagerAdapter {
    LayoutInflater inflater = null;
    Context context;
    Activity activity;
    private int color;
    List<BabyNameModel> item_data;

    public detailedViewPagerAdapter(Context context, List<BabyNameModel> list, int color, Activity activity) {
        this.context = context;
        this.item_data = list;
        this.color = color;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return item_data.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Each page's key object is its root view itself, as returned by instantiateItem.
        return (view == object);
    }

    public void removeItem(int position) {
        // Checks only that the list is not empty; position must still lie within 0 to size-1.
        if(canDelete()){
            // The list is the one passed to the constructor, not a copy, so the caller sees the
            // removal too.
            item_data.remove(position);
            Log.e("ad size",String.valueOf(item_data.size()));
            notifyDataSetChanged();
        }
    }
    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View itemView = inflater.inflate(R.layout.viewpager_cell, container, false);
        TextView txtName = itemView.findViewById(R.id.txtName);
        TextView txtMeaning = itemView.findViewById(R.id.txtMeaning);

        Typeface tf = utilHelper.getTypeFace(context);
        txtName.setTypeface(tf);
        txtMeaning.setTypeface(tf);
        txtName.setText(item_data.get(position).getName());
        txtName.setTextColor(color);
        txtMeaning.setText(item_data.get(position).getMean());
        // The page is added to the container here, and destroyItem removes the same view when the
        // pager drops the page.
        container.addView(itemView);
        return itemView;
    }

    boolean canDelete() {
        return item_data.size() > 0;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return PagerAdapter.POSITION_NONE;
    }
}
