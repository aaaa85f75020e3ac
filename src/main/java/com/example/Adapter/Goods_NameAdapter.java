/*
 * Binds goods records to list rows that show a name, the current price, the market price and an
 * image. The single shared instance comes from getAdapterIntence and is filled by
 * setDataForAdapter, which also builds the LayoutInflater from the given context. That call must
 * come before the list asks for rows. getView inflates and caches a row's child views once in a
 * holder tag, then on every call rewrites all the text and starts an image load tied to the
 * supplied activity.
 */
package com.example.Adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.Entity.Goods_name;
import com.example.songxianke.NameOfGoodsActivity;
import com.example.songxianke.R;

import java.util.List;

public class Goods_NameAdapter extends BaseAdapter {
    private Context context;
    /**
     * Public so callers can reach the list; the count and the rows are read from it on each call.
     */
    public  List<Goods_name>   goods_names  ;

    public Goods_NameAdapter.ViewHodler hodler;
    private LayoutInflater inflater;
    private DisplayMetrics metrics;
    private NameOfGoodsActivity activity;

    public static Goods_NameAdapter adapter = null;

    private Goods_NameAdapter() {

    }

    //通过此方法来获取Adapter实例
    public static Goods_NameAdapter getAdapterIntence() {
        if (adapter == null) {
            adapter = new Goods_NameAdapter();
        }

        return adapter;
    }

    /**
     * Stores the list by reference and derives the inflater from the context, so passing a new
     * context also replaces the inflater.
     */
    public void setDataForAdapter(Context context, List<Goods_name> goods_names, DisplayMetrics metrics, NameOfGoodsActivity activity) {
        this.context = context;
        this.goods_names = goods_names;
        this.inflater=LayoutInflater.from(context);
        this.metrics = metrics;
        this.activity = activity;
    }
    @Override
    public int getCount() {
        return goods_names.size();
    }

    @Override
    public Object getItem(int position) {
        return goods_names.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Goods_name good_Namea=goods_names.get(position);
        if (convertView == null) {
            hodler = new Goods_NameAdapter.ViewHodler();
            convertView = inflater.inflate(R.layout.goods_name, null);

            hodler.goodsimage=(ImageView) convertView.findViewById(R.id.goodsimage);
            hodler.goodsname=(TextView) convertView.findViewById(R.id.goodsname);
            hodler.goodsprice=(TextView) convertView.findViewById(R.id.goodsprice);
            hodler.goodsoldprice=(TextView) convertView.findViewById(R.id.goodsoldprice);
            hodler.twoofone=(ImageView) convertView.findViewById(R.id.twoofone);
            //把这些打包  成hodler对象
            convertView.setTag(hodler);
        }
        // The tag is read back in both the new and the recycled case, so the public hodler field
        // ends up pointing at the holder of the last bound row.
        hodler = (Goods_NameAdapter.ViewHodler) convertView.getTag();

        hodler.goodsname.setText(String.valueOf(good_Namea.getName()));
        // Prices are shown as the yen sign, then the value, then a per-portion suffix; a value of
        // 12.5 becomes ¥12.5 followed by the suffix.
        hodler.goodsprice.setText(String.valueOf("\u00A5"+good_Namea.getJiage()+"/份"));
        hodler.goodsoldprice.setText("市场价：\u00A5"+String.valueOf(good_Namea.getOldjiage()+"/份"));
        String img_url = "http://www.shop.example/admin" + goods_names.get(position).getBitmap1();
        // Glide is bound to the activity rather than the context, so loads follow that activity's
        // lifecycle. The image is fitted inside 390 by 390, with the placeholder shown while
        // loading or on error.
        Glide.with(activity)
                .load(img_url)
                .fitCenter()
                .placeholder(R.mipmap.zhanwei_pic)
                .error(R.mipmap.zhanwei_pic)
                .override(390, 390)
                .into(hodler.goodsimage);
        return convertView;
    }
public class ViewHodler{
    TextView goodsname;
    TextView goodsprice;
    TextView goodsoldprice;
    public ImageView goodsimage;
    public ImageView twoofone;
}
}
