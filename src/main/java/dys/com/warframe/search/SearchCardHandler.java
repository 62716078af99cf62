/*
 * Builds each card for a card slide view. onBind inflates a fresh search_item view, sets its label
 * from the given string and its picture from the images array by position, and reports taps
 * through one static listener shared by every instance.
 */
package dys.com.warframe.search;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.crazysunj.cardslideview.CardHandler;

import dys.com.warframe.R;

public class SearchCardHandler implements CardHandler<String> {

    /**
     * Indexed directly by position, so cards 0 to 5 each get one wallpaper.
     */
    private int[] images = {R.mipmap.wall04_1, R.mipmap.wall05_1, R.mipmap.wall06_1, R.mipmap.wall01_1, R.mipmap.wall02_1, R.mipmap.wall03_1};

    private static SearchCardInterface searchCardInterface;

    public interface SearchCardInterface{
        void searchCardClicked(int position);
    }

    /**
     * Static, so the listener set last serves every handler.
     */
    public static void setSearchCardInterface(SearchCardInterface temp){
        searchCardInterface = temp;
    }

    @Override
    public View onBind(Context context, String s, final int position, int i) {
        View view = View.inflate(context, R.layout.search_item, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.img);
        TextView textView = (TextView) view.findViewById(R.id.centerTv);
        textView.setText(s);
        imageView.setImageResource(images[position]);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchCardInterface.searchCardClicked(position);
            }
        });
        return view;
    }

}
