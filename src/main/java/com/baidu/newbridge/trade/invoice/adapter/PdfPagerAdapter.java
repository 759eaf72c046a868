/*
 * Feeds a ViewPager one zoomable image per page of a PdfRenderer supplied by the caller. Each page
 * is opened, drawn into a new bitmap and closed when its view is instantiated. The view is removed
 * when the pager destroys it. The renderer must stay open while the pager uses it, and this
 * adapter never closes it.
 */
package com.baidu.newbridge.trade.invoice.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.pdf.PdfRenderer;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.RequiresApi;
import androidx.viewpager.widget.PagerAdapter;

import com.baidu.aipurchase.buyer.R;
import com.baidu.newbridge.main.im.view.ZoomImageView;

@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class PdfPagerAdapter extends PagerAdapter {

    private Context context;
    private PdfRenderer pdfRenderer;


    public PdfPagerAdapter(Context context, PdfRenderer pdfRenderer) {
        this.context = context;
        this.pdfRenderer = pdfRenderer;
    }

    @Override
    public int getCount() {
        return pdfRenderer.getPageCount();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // Page views are returned as their own keys, so a view matches only itself.
        return view == o;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_pdf, null);
        ZoomImageView zoomImageView = itemView.findViewById(R.id.iv_pdf);
        zoomImageView.setZoomEnabled(true);
        // A position past the last page gets the inflated view back without rendering it or adding
        // it to the container.
        if (getCount() <= position) {
            return itemView;
        }
        PdfRenderer.Page page = pdfRenderer.openPage(position);
        // Every page is drawn into a fixed 1080 by 1760 ARGB bitmap whatever its own size. No clip
        // rectangle or transform is passed to render.
        Bitmap bitmap = Bitmap.createBitmap(1080, 1760, Bitmap.Config.ARGB_8888);
        page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
        zoomImageView.setImageBitmap(bitmap);
        // PdfRenderer allows only one open page at a time, so the page must be closed before the
        // pager opens the next one.
        page.close();
        container.addView(itemView);
        return itemView;
    }
}
