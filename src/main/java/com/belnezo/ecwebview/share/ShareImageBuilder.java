/*
 * Builds a goods share picture off screen. show() inflates the share layout and, on the calling
 * thread, fills the name, channel icon, prices, coupon and a QR code of the chosen share link. A
 * background thread then loads the goods image. Back on the main thread, the image is set, the
 * view is laid out and drawn into a bitmap, and the listener gets that bitmap with the goods
 * description and share type. shareView, imageUrl, listener and shareType are written by show()
 * and read in these later steps, so each builder serves one show() call.
 */
package com.belnezo.ecwebview.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnezo.ecwebview.R;
import com.belnezo.ecwebview.module.ShareGoodsModule;
import com.belnezo.ecwebview.util.AppContext;
import com.belnezo.ecwebview.util.StringUtils;
import com.belnezo.ecwebview.util.ThreadUtils;
import com.google.zxing.WriterException;

public class ShareImageBuilder {

    private Context context;

    private ShareGoodsModule goods;

    private View shareView;

    private String imageUrl;

    private ShareImageListener listener;

    /**
     * Starts at 2. show() sets it to 1 or 2 only for a matching goods type; any other type keeps
     * the current value.
     */
    private int shareType = 2;

    public interface ShareImageListener {
        void onImageReady(Bitmap bitmap, String shareWord, int type);
    }

    public ShareImageBuilder(Context context, ShareGoodsModule goods) {
        this.context = context;
        this.goods = goods;
        AppContext.setAppContext(this.context);
    }

    /**
     * Returns null if show() has not inflated the view. If the window service is missing, the
     * metrics stay zero and the view is laid out with zero size.
     */
    private Bitmap captureView() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager windowManager =
                (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null) {
            windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        }

        if (shareView == null) {
            return null;
        }

        int screenWidth = displayMetrics.widthPixels;
        int screenHeight = displayMetrics.heightPixels;
        ImageUtils.layoutView(shareView, screenWidth, screenHeight, 10000);
        return ImageUtils.drawViewToBitmap(shareView);
    }

    /**
     * Encodes at 300 pixels. It returns null on WriterException, and the QR ImageView then keeps
     * its layout default.
     */
    private Bitmap createQrBitmap(String content) {
        Bitmap bitmap = null;
        try {
            bitmap = QrEncoder.encode(content, 300);
        } catch (WriterException e) {
            e.printStackTrace();
        }

        return bitmap;
    }

    /**
     * Posts to the main thread and passes the goods description as the share word. Without a
     * listener the bitmap is discarded.
     */
    private void notifyListener(final Bitmap bitmap) {
        if (listener != null) {
            ThreadUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    listener.onImageReady(bitmap, goods.getGoods_description(), shareType);
                }
            });
        }
    }

    public void show(ShareImageListener listener) {
        // Null goods means nothing is built and the listener is never called.
        if (goods == null) {
            return;
        }
        this.listener = listener;
        shareView =
                LayoutInflater.from(context).inflate(R.layout.ec_share_image, null, false);
        TextView goodsNameView = shareView.findViewById(R.id.ec_goods_name);
        final ImageView channelView = shareView.findViewById(R.id.ec_channel_img);
        final ImageView goodsImage = shareView.findViewById(R.id.ec_goods_image);
        TextView preferentialPriceView = shareView.findViewById(R.id.ec_preferential_price_text);
        TextView minGroupPriceView = shareView.findViewById(R.id.ec_min_group_price);
        TextView couponDiscountText = shareView.findViewById(R.id.ec_coupon_discount_text);
        ImageView couponDiscountImage = shareView.findViewById(R.id.ec_coupon_discount_image);
        ImageView qrImage = shareView.findViewById(R.id.ec_qr_image);

        goodsNameView.setText(goods.getGoods_name());
        // "taobao" and "jd" pick their own icons; any other channel gets the Pinduoduo icon. A
        // null channel throws, which JsBridge reports as error code 2.
        channelView.setImageResource(
                goods.getGoods_channel().equals("taobao") ? R.drawable.ec_icon_taobao
                        : goods.getGoods_channel().equals("jd") ? R.drawable.ec_icon_jd
                                : R.drawable.ec_icon_pingduoduo);

        try {
            // The first thumbnail in the array wins. Any exception, such as a null or empty list,
            // falls back to goods_thumbnail_url.
            imageUrl = goods.getGoods_thumbnail_array().get(0).getUrl();
        } catch (Exception e) {
            imageUrl = goods.getGoods_thumbnail_url();
        }

        // Example: 1299 cents becomes "12.99", split into "12" and "99". Scale 2 always yields a
        // decimal point, so numberPart[1] exists.
        String[] numberPart =
                PriceFormatter.formatPrice(goods.getMin_group_price(), 2).split("\\.");

        String priceTitle = "券后价";
        // A non-empty price_title replaces the default title string.
        if (StringUtils.isNotEmpty(goods.getPrice_title())) {
            priceTitle = goods.getPrice_title();
        }
        // The markup enlarges the integer part and shrinks the decimal part, both in the same
        // colour.
        String priceString =
                priceTitle + " <font color='#FF2641'><big>￥" + numberPart[0] + "</big></font>" + "<font color='#FF2641'><small>." + numberPart[1]
                        + "</small></font>";
        preferentialPriceView.setText(Html.fromHtml(priceString));

        // The struck-through price comes from preferential_price and is only visible when there is
        // a coupon.
        String minGroupPrice = PriceFormatter.formatPrice(goods.getPreferential_price(), 2);
        minGroupPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        minGroupPriceView.setText("￥ " + minGroupPrice);
        // A zero coupon hides the coupon text, the coupon image and the struck price. INVISIBLE
        // keeps their space in the layout.
        if (goods.getCoupon_discount() == 0) {
            couponDiscountText.setVisibility(View.INVISIBLE);
            couponDiscountImage.setVisibility(View.INVISIBLE);
            minGroupPriceView.setVisibility(View.INVISIBLE);
        } else {
            couponDiscountText.setVisibility(View.VISIBLE);
            couponDiscountImage.setVisibility(View.VISIBLE);
            minGroupPriceView.setVisibility(View.VISIBLE);
            // Integer division drops the cents, so 550 shows as ￥5.
            couponDiscountText.setText("￥"+goods.getCoupon_discount() / 100  );
        }
        // The QR content comes from share_links, which must be present.
        String weChat = goods.getShare_links().getWechat();
        String weChat_moment = goods.getShare_links().getWechat_moment();
        String shareLink = "";
        int type = goods.getType();
        // Type 1 uses the moment link and type 2 the WeChat link. Other types leave the link
        // empty.
        if (type == 1) {
            shareLink = weChat_moment;
            shareType = 1;
        } else if (type == 2) {
            shareLink = weChat;
            shareType = 2;
        }
        Bitmap qrBitmap = createQrBitmap(shareLink);
        if (qrBitmap != null) {
            qrImage.setImageBitmap(qrBitmap);
        }

        // The goods image is fetched off the main thread. Setting it and capturing the view are
        // posted back to the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = ImageUtils.loadBitmap(imageUrl);
                ThreadUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        goodsImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        goodsImage.setImageBitmap(bitmap);
                        // Laid out and drawn on the main thread, once the picture is set.
                        Bitmap viewImage = captureView();
                        notifyListener(viewImage);
                    }
                });
            }
        }).start();
    }
}
