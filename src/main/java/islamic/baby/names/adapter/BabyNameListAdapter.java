/*
 * Displays baby names as themed, sliding rows with a boy or girl icon, sends taps to a
 * BabyNameListener, and asks it for more data when scrolling settles at the end of the list. The
 * constructor attaches that scroll check to the given RecyclerView. The owner controls paging
 * through setIsLoading: while it is true, onLoadMore is not called. The list is kept by reference,
 * so items the owner appends show up after it notifies the adapter.
 */
package islamic.baby.names.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import islamic.baby.names.R;
import islamic.baby.names.other.BabyNameModel;
import islamic.baby.names.other.utilHelper;

import java.util.ArrayList;

public class BabyNameListAdapter extends RecyclerView.Adapter<BabyNameListAdapter.BabyNameAdapterHolder> {
    ArrayList<BabyNameModel> bModelList;
    BabyNameListener listener;
    Context context;
    int color;
    /**
     * Starts false, so the first scroll that reaches the end can request data.
     */
    Boolean isLoading = false;
    private DisplayMetrics metrics;
    private int mode = 1;

    public BabyNameListAdapter(final ArrayList<BabyNameModel> bModelList, BabyNameListener listener, RecyclerView recyclerView, Context context, int color, DisplayMetrics metrics) {
        this.bModelList = bModelList;
        this.listener = listener;
        this.context = context;
        this.color = color;
        this.metrics = metrics;

        // The RecyclerView must already have a LinearLayoutManager set when this constructor runs,
        // because the cast and the later item-count calls depend on it.
        final LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                int total = manager.getItemCount();
                int lastItem = manager.findLastVisibleItemPosition();
                Log.e("lastItem", String.valueOf(lastItem));
                // lastItem is a zero-based index, so adding one gives the number of items up to
                // it. With 20 items and index 19 visible, 20 == 20 and onLoadMore fires. For an
                // empty list the result -1 becomes 0 and also matches.
                if (isLoading == false && total == ++lastItem) {
                    listener.onLoadMore();
                }
            }
        });
    }

    @NonNull
    @Override
    public BabyNameAdapterHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_item_name, parent, false);

        return new BabyNameAdapterHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull BabyNameAdapterHolder holder, final int position) {
        Typeface tf = utilHelper.getTypeFace(context);
        holder.txt_name.setTypeface(tf);
        holder.txt_name.setText(bModelList.get(position).getName());

        // Any gender other than utilHelper.BOY gets the girl icon; getGender must not return null.
        if (bModelList.get(position).getGender().equals(utilHelper.BOY)) {
            holder.img_icon.setImageResource(R.drawable.boy);
        } else {
            holder.img_icon.setImageResource(R.drawable.girl);
        }

        utilHelper helper = new utilHelper();

        holder.img_icon.setColorFilter(color);
        holder.txt_name.setTextColor(color);
        holder.img_arrow.setColorFilter(color);
        // The striped drawable set further down replaces this background, so the row keeps the
        // striped one.
        GradientDrawable drawable = helper.setRelativeLayoutTheme(color);
        holder.rel_main.setBackground(drawable);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onItemClick(bModelList.get(position), position);
            }
        });

        // Even rows get a white-based drawable and odd rows a black-based one at alpha 25 of 255,
        // about 10% opacity, which gives alternating stripes.
        if (position % 2 == 0) {
            GradientDrawable drawable2 = helper.setItemsOfAdapterTheme(Color.WHITE, color);
            holder.rel_main.setBackground(drawable2);
        } else {
            GradientDrawable drawable2 = helper.setItemsOfAdapterTheme(Color.BLACK, color);
            holder.rel_main.setBackground(drawable2);
            holder.rel_main.getBackground().setAlpha(25);
        }

        // Each bind slides the row in from half the screen width to its place over 400 ms; on a
        // 1080-pixel-wide screen it starts 540 pixels to the right. Rows animate again each time
        // they are rebound while scrolling.
        TranslateAnimation animation = new TranslateAnimation(metrics.widthPixels / 2, 0, 0, 0);
        animation.setDuration(400);
        holder.itemView.startAnimation(animation);
    }

    @Override
    public int getItemCount() {
        return bModelList.size();
    }

    public Boolean getLoading() {
        return isLoading;
    }

    /**
     * The owner sets this to true while more data is loading and back to false afterwards, which
     * re-enables the end-of-list check.
     */
    public void setIsLoading(boolean b) {
        isLoading = b;
    }

    public class BabyNameAdapterHolder extends RecyclerView.ViewHolder {
        TextView txt_name;
        ImageView img_icon, img_arrow;
        RelativeLayout rel_main;
        View view;

        public BabyNameAdapterHolder(View itemView) {
            super(itemView);

            view = itemView;
            txt_name = itemView.findViewById(R.id.txt_name);
            img_icon = itemView.findViewById(R.id.img_icon);
            img_arrow = itemView.findViewById(R.id.img_Arrow);
            rel_main = itemView.findViewById(R.id.rel_cell);
        }
    }

    public interface BabyNameListener {
        void onItemClick(BabyNameModel model, int position);

        void onLoadMore();
    }
}
