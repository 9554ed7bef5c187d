/*
 * Array adapter that builds one row per entry of item_name from the list_view layout. Each row
 * gets the title for its position, a fixed description, and an icon picked from imgid by the
 * isEnabled flag. Row views are inflated new on every call, and fonts are loaded from assets each
 * time.
 */
package com.brivovio.elevatordoor;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivovio.elevatordoor.helper.AppSP;

@SuppressLint({"ViewHolder", "InflateParams"})
public class CustomlistAdapter extends ArrayAdapter<String> {

    private final Activity context;
    String[] item_name;
    // Needs at least two entries: index 0 is the disabled icon, index 1 the enabled icon.
    int[] imgid;
    // Fixed at construction and applied to every row; showing a changed state needs a new adapter.
    boolean isEnabled;
    AppSP sp;

    public CustomlistAdapter(Activity context, String[] item_name, int[] imgid, boolean isEnabled) {
        super(context, R.layout.list_view, item_name);
        this.context = context;

        this.item_name = item_name;
        this.imgid = imgid;
        this.isEnabled = isEnabled;
        sp = AppSP.getInstance(context);
    }


    @Override
    public View getView(int position, View view, ViewGroup parent) {
        LayoutInflater inflater = context.getLayoutInflater();
        // With a null root the attach flag has no effect, and the inflated row root itself is
        // returned.
        View rowView = inflater.inflate(R.layout.list_view, null, true);
        ImageView imageView = (ImageView) rowView.findViewById(R.id.img_icon);
        TextView txtTitle = (TextView) rowView.findViewById(R.id.Itemname);
        TextView description = (TextView) rowView.findViewById(R.id.description);
        Typeface font_BoldText = Typeface.createFromAsset(context.getAssets(), "OpenSansBold.ttf");
        Typeface font_RegularText = Typeface.createFromAsset(context.getAssets(), "OpenSansRegular.ttf");
        // Only logs the stored ENABLE value; the icon below is chosen from the isEnabled field,
        // not from this preference.
        Log.i("CustomlistAdapter", "enable:" + sp.readString(AppSP.ENABLE));
        if (!isEnabled) {
            imageView.setImageResource(imgid[0]);
        } else {
            imageView.setImageResource(imgid[1]);
        }

        description.setText("Tap on the toggle button to\nEnable or Disable the Screen Lock");
        description.setTypeface(font_RegularText);
        // position indexes the same array passed to super, so the row count and titles line up.
        txtTitle.setText(item_name[position]);
        txtTitle.setTypeface(font_BoldText);


        return rowView;

    };
}
