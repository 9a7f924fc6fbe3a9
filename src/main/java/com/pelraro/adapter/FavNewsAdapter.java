/*
 * Binds a list of favourite news items to rows that each have a left part with an image and title
 * and a right part of fixed width holding a delete button. getView inflates a row once, wires the
 * title and delete click handlers to the row's ViewHolder, and on every bind stores the current
 * position in that holder, so both handlers use the row being shown when clicked, not the one the
 * view was created for. A title click opens DetailsActivity with the NewsEntity, and a delete
 * click is handed to the IOnItemRightClickListener, which decides what happens to the row.
 */
package com.pelraro.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelraro.DetailsActivity;
import com.pelraro.R;
import com.pelraro.bean.NewsEntity;
import com.pelraro.tool.Options;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class FavNewsAdapter extends BaseAdapter {
    private Context mContext;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private static final String TAG="FavNewsAdapter";
    private int mRightWidth = 0;
    DisplayImageOptions options;
    private LayoutInflater inflater;

    /**
     * 右侧按钮点击事件
     */
    private IOnItemRightClickListener mListener = null;
    /**
     * Held by reference, not copied; counts, binding and click lookups all read this one list,
     * which must be non-null because the constructor's log already calls size on it.
     */
    List<NewsEntity> newsList;

    /**
     * @param newslist
     * @param rightWidth 右侧按钮的宽度
     * @param listener 删除按钮点击事件监听器
     */
    public FavNewsAdapter(Context context, List<NewsEntity> newslist,
            int rightWidth , IOnItemRightClickListener listener) {

        mContext = context;
        mRightWidth = rightWidth;
        mListener = listener;
        inflater = LayoutInflater.from(mContext);
        options = Options.getListOptions();
        this.newsList=newslist;
        Log.d(TAG,"favdapter,newslist.size():"+newsList.size());
    }

    public int getCount() {

        return newsList.size();
    }

    public Object getItem(int position) {

        return newsList.get(position);
    }

    public long getItemId(int position) {

        // The id is just the row index, so a row's id changes when items above it are removed.
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {

        final ViewHolder holder;

        if (convertView == null) {

            convertView = inflater.inflate(R.layout.fav_list_item, null);
            holder = new ViewHolder();
            holder.item_left = convertView.findViewById(R.id.item_left);
            holder.item_right = convertView.findViewById(R.id.item_right);

            holder.favImage=(ImageView) convertView.findViewById(R.id.fav_list_image);
            holder.favTitle=(TextView) convertView.findViewById(R.id.fav_list_title);
            holder.favTitle.setOnClickListener(new View.OnClickListener(){

                @Override
                public void onClick(View v) {
                    Intent detailIntent=new Intent(mContext,DetailsActivity.class);
                    // holder.position is read at click time, so after a recycled row is rebound
                    // the click opens the news that row now shows.
                    NewsEntity news= newsList.get(holder.position);
                    Log.d(TAG, "clickNnnnnnnnn"+news.toString());
                    detailIntent.putExtra("news", news);
                    // NEW_TASK lets the start succeed when mContext is not an Activity; CLEAR_TOP
                    // removes any activities above an existing DetailsActivity in the task instead
                    // of stacking a second one.
                    detailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    mContext.startActivity(detailIntent);
                }
            });
            holder.favContent=(TextView) convertView.findViewById(R.id.fav_list_content);
            holder.favDelete=(TextView) convertView.findViewById(R.id.fav_list_delete);
            holder.favDelete.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    if (mListener != null) {

                        // With no listener the tap does nothing, and the adapter never removes the
                        // item from newsList itself.
                        mListener.onRightClick(v, holder.position);
                        Log.d(TAG, "onrightclick, newsliet.size:"+newsList.size());
                    }
                }
            });

            convertView.setTag(holder);

        } else {

            holder = (ViewHolder) convertView.getTag();
        }
        // recycled views must act on the row they currently show
        holder.position = position;

        // Sizes are reset on every bind: the left part fills its LinearLayout parent and the right
        // part is exactly mRightWidth pixels wide, e.g. 160 pixels for a rightWidth of 160, so the
        // delete area's width comes from the constructor rather than the layout file.
        LinearLayout.LayoutParams lp1 = new  LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

        holder.item_left.setLayoutParams(lp1);
        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(mRightWidth, LinearLayout.LayoutParams.MATCH_PARENT);
        holder.item_right.setLayoutParams(lp2);

        // The picture URL is bound on every call, so a recycled row's ImageView is given the new
        // item's picture rather than keeping the old one.
        imageLoader.displayImage(newsList.get(position).getPicOne(), holder.favImage, options);
        holder.favTitle.setText(newsList.get(position).getTitle());
        return convertView;
    }

    class ViewHolder {

        private TextView favDelete;
        private TextView favTitle;
        private TextView favContent;
        private ImageView favImage;
        private View item_left;
        private View item_right;
        private int position;
    }

    /**
     * Receives the tapped right-side view and the index into the adapter's list of the row it
     * belongs to.
     */
    public interface IOnItemRightClickListener {

        void onRightClick(View v, int position);
    }
}
