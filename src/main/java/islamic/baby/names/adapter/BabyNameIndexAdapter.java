/*
 * Lists index strings, one per row, in the app typeface and the theme colour, and passes the
 * tapped string to a BabyNameIndexListener. The array and the colour are fixed at construction,
 * and the item count is the array length.
 */
package islamic.baby.names.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import islamic.baby.names.R;
import islamic.baby.names.other.utilHelper;

public class BabyNameIndexAdapter extends RecyclerView.Adapter<BabyNameIndexAdapter.BabyNameIndexHolder> {

    String[] charArray;
    Context context;
    BabyNameIndexListener listener;
    int color;

    public BabyNameIndexAdapter(String[] charArray, int color, Context context, BabyNameIndexListener listener) {
        this.charArray = charArray;
        this.context = context;
        this.listener = listener;
        this.color = color;
    }

    @NonNull
    @Override
    public BabyNameIndexHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_item_index, parent, false);

        return new BabyNameIndexHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull BabyNameIndexHolder holder, final int position) {
        Typeface tf = utilHelper.getTypeFace(context);
        holder.txtchar.setTypeface(tf);
        holder.txtchar.setText(charArray[position]);
        holder.txtchar.setTextColor(color);

        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reports the string at the position captured when this holder was bound, not the
                // holder's current adapter position.
                listener.onIndexClick(charArray[position]);
            }
        });
    }

    @Override
    public int getItemCount() {
        return charArray.length;
    }

    /**
     * Holds the row's root view, which takes the click listener, and its txt_char label.
     */
    public class BabyNameIndexHolder extends RecyclerView.ViewHolder {
        TextView txtchar;
        View view;

        public BabyNameIndexHolder(View itemView) {
            super(itemView);

            view = itemView;

            txtchar = itemView.findViewById(R.id.txt_char);
        }
    }

    /**
     * Implemented by the host screen, which receives the exact array entry that was tapped.
     */
    public interface BabyNameIndexListener {
        void onIndexClick(String character);
    }
}
