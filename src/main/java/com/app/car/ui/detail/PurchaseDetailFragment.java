/*
 * Shows a car purchase detail screen: a swipeable image banner, a block of car, dealer, deposit,
 * colour and specification text views, and two clickable action views. The RootFragment base gets
 * a title bar setup, a body layout and two setup hooks from this class. initView fills the image
 * list and looks up every view in the inflated layout. init then binds that list to the banner,
 * loads each page with Glide and shows a toast when a page is tapped. The text views are looked up
 * but nothing here writes text to them.
 */
package com.app.car.ui.detail;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.app.base.fragment.BaseFragment;
import com.app.car.R;
import com.app.common.ui.fragment.RootFragment;
import com.app.common.utils.ToastManager;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class PurchaseDetailFragment extends RootFragment implements View.OnClickListener{

    /**
     * init gives the banner its data, page adapter and tap delegate, so initView must have
     * assigned it before init reads it.
     */
    private BGABanner imageList;
    /**
     * These text views and those on the next line are held for later binding; this class only
     * looks them up.
     */
    private TextView imageCount,carInfo,carDesc,carPrice,carGuide,dealerName,dealerAddress,carDeposit,depositUse;
    private TextView outerColoer,innerColor,goodsInfo,goodsLevel,goodsEgine,goodsTransimission,goodsSize,goodsDoors,goodsConsumption;

    private ImageView goodsImage;

    /**
     * Holds the image addresses the banner shows, one page per entry; initView fills it and init
     * passes it to the banner.
     */
    private List<String> imageUrlList=new ArrayList<>();


    @Override
    protected BaseFragment.OnFragmentTitleListener getOnFragmentTitleListener() {
        // The base fragment uses this for the title bar: fixed title text, the shared base title
        // bar layout and bar type 3, with no action for the next button.
        return new BaseFragment.OnFragmentTitleListener() {
            @Override
            public void initTitle() {
                setTitleText("新车特卖详情");
            }

            @Override
            public int getTitleView() {
                return R.layout.common_titlebar_base;
            }

            @Override
            public int getTitleBarType() {
                return 3;
            }

            @Override
            public boolean onTitleBack() {
                // Back in the title bar closes the whole hosting activity, not just this fragment,
                // and reports the event as handled by returning true.
                getActivity().finish();
                return true;
            }

            @Override
            public void onTitleNext() {

            }
        };
    }

    @Override
    protected int getBodyView() {
        return R.layout.car_detail_purchase_fragment;
    }

    @Override
    protected void initView(View view) {
        // Cleared first, as initView runs again each time the view is built.
        imageUrlList.clear();
        imageUrlList.add("https://qnwww2.autoimg.cn/newsdfs/g25/M02/3C/3B/autohomecar__wKgHIlpb95WAEkW3AAd-P0CotfY447.jpg?imageView2/1/w/368/h/184/format/webp");
        imageUrlList.add("https://qnwww2.autoimg.cn/newsdfs/g25/M00/15/22/autohomecar__ChcCr1pYkJeAJeHQAAJ-e9jHK2o557.jpg?imageView2/1/w/368/h/184/format/webp");
        imageUrlList.add("https://qnwww2.autoimg.cn/newsdfs/g24/M08/18/1D/autohomecar__wKgHH1pYwYmAUfx_AAiAf-w1Vzk423.jpg?imageView2/1/w/368/h/184/format/webp");

        // Each lookup below runs against the view inflated from getBodyView's layout, so every id
        // must exist in that layout.
        imageList=view.findViewById(R.id.car_detail_purchase_image_list_layout);
        imageCount=view.findViewById(R.id.car_detail_purchase_image_count_tv);
        carInfo=view.findViewById(R.id.car_detail_purchase_car_info_tv);
        carDesc=view.findViewById(R.id.car_detail_purchase_car_desc_tv);
        carPrice=view.findViewById(R.id.car_detail_purchase_car_price_tv);
        carGuide=view.findViewById(R.id.car_detail_purchase_car_guide_tv);
        dealerName=view.findViewById(R.id.car_detail_purchase_dealer_name_tv);
        dealerAddress=view.findViewById(R.id.car_detail_purchase_dealer_address_tv);
        carDeposit=view.findViewById(R.id.car_detail_purchase_car_deposit_tv);
        depositUse=view.findViewById(R.id.car_detail_purchase_deposit_purpose_tv);
        outerColoer=view.findViewById(R.id.car_detail_purchase_outer_color_text);
        innerColor=view.findViewById(R.id.car_detail_purchase_inner_color_text);

        goodsImage=view.findViewById(R.id.car_detail_purchase_goods_image_iv);
        goodsInfo=view.findViewById(R.id.car_detail_purchase_goods_info_tv);
        goodsLevel=view.findViewById(R.id.car_detail_purchase_specifications_level_tv);
        goodsEgine=view.findViewById(R.id.car_detail_purchase_specifications_engine_tv);
        goodsTransimission=view.findViewById(R.id.car_detail_purchase_specifications_transmission_tv);
        goodsSize=view.findViewById(R.id.car_detail_purchase_specifications_size_tv);
        goodsDoors=view.findViewById(R.id.car_detail_purchase_specifications_doors_tv);
        goodsConsumption=view.findViewById(R.id.car_detail_purchase_specifications_consumption_tv);

        // Both action views send taps to this fragment's onClick, which tells them apart by view
        // id.
        view.findViewById(R.id.car_detail_purchase_specifications_obtain_tv).setOnClickListener(this);
        view.findViewById(R.id.car_detail_purchase_get_now_tv).setOnClickListener(this);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // The banner builds one page per entry of the list filled in initView, three pages here.
        imageList.setData(imageUrlList,null);
        imageList.setAdapter(new BGABanner.Adapter<ImageView, String>(){

            @Override
            public void fillBannerItem(BGABanner banner, ImageView itemView, String model, int position) {
                // Glide shows the default big picture while loading and also when loading fails,
                // crops the image to fill the page, and skips the fade-in.
                Glide.with(getActivity())
                        .load(model)
                        .placeholder(R.mipmap.common_pic_default_big)
                        .error(R.mipmap.common_pic_default_big)
                        .centerCrop()
                        .dontAnimate()
                        .into(itemView);
            }
        });
        // A tap on any page shows the same fixed toast; the page's position and model are not
        // read.
        imageList.setDelegate(new BGABanner.Delegate<ImageView, String>() {
            @Override
            public void onBannerItemClick(BGABanner banner, ImageView itemView, String model, int position) {
                ToastManager.getInstance(getActivity()).showText("item of banner has been clicked.");
            }
        });
    }

    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.car_detail_purchase_specifications_obtain_tv){

        }
        if(v.getId()==R.id.car_detail_purchase_get_now_tv){

        }
    }
}
