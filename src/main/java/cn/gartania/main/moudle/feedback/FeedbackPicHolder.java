/*
 * Manages up to three feedback image attachments. Each added picture gets an inflated item view in
 * the container plus matching entries in a bitmap list and a path list, both kept in add order. An
 * item's delete button removes its view and its entries. After every change, the child count
 * decides whether the container and the add button show and what the count label says.
 */
package cn.gartania.main.moudle.feedback;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.gartania.main.R;

import java.text.MessageFormat;
import java.util.ArrayList;

public class FeedbackPicHolder {

    private LinearLayout picContainer;

    private View addButton;

    private TextView countText;

    private ArrayList<Bitmap> bitmaps;

    private ArrayList<String> paths;

    public FeedbackPicHolder(View root) {
        picContainer = (LinearLayout) root.findViewById(R.id.ll_pic);
        addButton = root.findViewById(R.id.tv_img);
        countText = (TextView) root.findViewById(R.id.tv_feef_pic_count);
        bitmaps = new ArrayList<>();
        paths = new ArrayList<>();
        refreshPicCount();
    }

    /**
     * Counts child views rather than list entries. At 3 the add button hides so no fourth picture
     * can be picked, and at 0 the container hides. The count is passed as a string, so
     * MessageFormat inserts "2" as is, without number formatting.
     */
    private void refreshPicCount() {
        int count = picContainer.getChildCount();
        picContainer.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        addButton.setVisibility(count < 3 ? View.VISIBLE : View.GONE);

        String countTemplate = countText.getContext().getString(R.string.home_feef_pic_count);
        countText.setText(MessageFormat.format(countTemplate, count + ""));
    }

    public void addPic(Bitmap bitmap, String path) {
        final View item = LayoutInflater.from(picContainer.getContext()).inflate(R.layout.home_item_feed_pic, picContainer, false);
        // The tag ties this view to its bitmap and path, so the delete handler removes exactly
        // those entries. List.remove drops the first equal element, so a repeated path loses its
        // earliest copy.
        item.setTag(new PicTag(bitmap, path));

        ImageView img = (ImageView) item.findViewById(R.id.ux_feed_img);
        View delete = item.findViewById(R.id.img_delete);

        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                picContainer.removeView(item);
                try {
                    PicTag tag = (PicTag) item.getTag();
                    bitmaps.remove(tag.bitmap);
                    paths.remove(tag.path);
                } catch (Throwable ex) {
                    ex.printStackTrace();
                }
                refreshPicCount();
            }
        });

        bitmaps.add(bitmap);
        paths.add(path);
        img.setImageBitmap(bitmap);
        picContainer.addView(item);
        refreshPicCount();
    }

    /**
     * Returns the holder's own list rather than a copy, so later deletions show up in it.
     */
    public ArrayList<Bitmap> getBitmaps() {
        return bitmaps;
    }

    public ArrayList<String> getPaths() {
        return paths;
    }

    public static class PicTag {
        public Bitmap bitmap;
        public String path;

        PicTag(Bitmap bmp, String path) {
            this.bitmap = bmp;
            this.path = path;
        }
    }
}
