/*
 * Draws one colour swatch button per colour string and passes the parsed colour to a
 * colorAdapterListener when a swatch is tapped. Each string is parsed with Color.parseColor twice:
 * once to style the button through utilHelper.setButtonTheme and again on click.
 */
package islamic.baby.names.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import islamic.baby.names.R;
import islamic.baby.names.other.utilHelper;

public class themeColorAdapter extends RecyclerView.Adapter<themeColorAdapter.themeColorAdapterHolder> {
    /**
     * Each entry must be a string Color.parseColor accepts, such as "#RRGGBB" or "#AARRGGBB"; any
     * other value throws IllegalArgumentException while the row is bound.
     */
    String[] colOfBtn;
    colorAdapterListener listener;
    Context context;

    public themeColorAdapter(String[] colOfBtn, colorAdapterListener listener, Context context) {
        this.colOfBtn = colOfBtn;
        this.listener = listener;
        this.context = context;
    }

    @NonNull
    @Override
    public themeColorAdapterHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.cell_color_btn, parent, false);

        return new themeColorAdapterHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull themeColorAdapterHolder holder, final int position) {
        utilHelper helper=new utilHelper();
        GradientDrawable drawable=helper.setButtonTheme(Color.parseColor(colOfBtn[position]));
        holder.btn.setBackground(drawable);

        holder.btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener gets the packed ARGB int, not the string: "#FF0000" arrives as
                // 0xFFFF0000.
                listener.onColorClick(Color.parseColor(colOfBtn[position]));
            }
        });
    }

    @Override
    public int getItemCount() {
        return colOfBtn.length;
    }

    public class themeColorAdapterHolder extends RecyclerView.ViewHolder {
        Button btn;

        public themeColorAdapterHolder(View itemView) {
            super(itemView);

            btn = itemView.findViewById(R.id.btn_color);
        }
    }

    /**
     * Receives the tapped swatch's colour as an ARGB int.
     */
    public interface colorAdapterListener {
        void onColorClick(int color);
    }
}
