/*
 * Shows a bottom popup with three linked wheels for picking a province, a city within it and a
 * district within that city, all read from the shared list held on EmmApplication. The constructor
 * makes sure that list is loaded, inflates the layout and calls Picker, which fills every wheel
 * from the first province and its first city and installs the scroll listeners. When the province
 * wheel changes or settles, Change_data rebuilds the city and district lists. When the city wheel
 * does, Change_region rebuilds the districts, and the district wheel only refreshes ids. Each step
 * writes the chosen ids both to static fields on EmmApplication and to this object's areaId
 * fields.
 */
package xf.tools.popu;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanretia.valnoto.mobile.R;
import com.lanretia.valnoto.mobile.application.EmmApplication;

import java.util.ArrayList;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.OnWheelClickedListener;
import kankan.wheel.widget.OnWheelScrollListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

/**
 * 三级三联动地址选择
 */

public class SelectPicPopupWindow_Test extends PopupWindow implements
		OnWheelChangedListener  , OnWheelClickedListener{
	/**
	 * Root of the inflated layout; the touch handler below measures the content area inside it to
	 * decide when a tap means dismiss.
	 */
	private View mMenuView;
	/**
	 * Province names. language_id holds each name's id at the same index, and the same pairing
	 * holds for type/type_id (cities of the current province) and type_one/type_one_id (districts
	 * of the current city).
	 */
	private ArrayList<String> language;
	private ArrayList<String> language_id;
	private ArrayList<String> type;
	private ArrayList<String> type_id;
	private ArrayList<String> type_one;
	private ArrayList<String> type_one_id;
	/**
	 * Names of the current selection; they are set to null whenever a rebuild fails, so the
	 * getters can return null.
	 */
	private String language_text = null;
	private String type_text = null;
	private String type_text_one = null;
	private WheelView pickerView_language;
	private WheelView pickerView_type;
	private WheelView pickerView;
	private Button imageView1;
	/**
	 * Last newValue the province wheel reported to onChanged; Change_data reads it to pick
	 * language_text.
	 */
	private int pickerView_language_Subscript;
	private int pickerView_type_Subscript;
	private int pickerView_Subscript;
	 private TextView order_no ;
	    private TextView order_yes ;
	    private AddressTextAdapter provinceAdapter;
	    private AddressTextAdapter provinceAdapter_two;
	    private AddressTextAdapter provinceAdapter_three;
	    /**
	     * Passed to every AddressTextAdapter; setTextviewSize applies the same 24 and 14 as
	     * literal text sizes.
	     */
	    private int maxsize = 24;
	    private int minsize = 14; 
	   private String areaId_one,areaId_two,areaId_three;
	   Activity contexts;
	   /**
	    * The same list object EmmApplication holds, so any change made to it there is seen here.
	    */
	   private ArrayList<City_provinceCityDistrict.ProvinceCityDistrict> city_provinceCityDistricts_one;
	public SelectPicPopupWindow_Test(Activity context, View.OnClickListener itemsOnClick) {
		super(context);
		EmmApplication.disKey(context);
		this.contexts = context;
		city_provinceCityDistricts_one =	EmmApplication.city_provinceCityDistricts;
		// If the shared data has not been parsed yet, it is loaded on demand and the field is read
		// again.
		if(city_provinceCityDistricts_one==null){
			EmmApplication.initJsonData(contexts);
			city_provinceCityDistricts_one =	EmmApplication.city_provinceCityDistricts;
		}
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.city_popu_activity, null);
		pickerView_language = (WheelView) mMenuView.findViewById(R.id.pickerView_language);
		pickerView_type = (WheelView) mMenuView.findViewById(R.id.pickerView_type);
		pickerView = (WheelView) mMenuView.findViewById(R.id.pickerView);
		imageView1 = (Button) mMenuView.findViewById(R.id.imageView1);
		// The confirm button's clicks go to the caller's listener, which can read the getters; the
		// popup does not dismiss itself here.
		imageView1.setOnClickListener(itemsOnClick);
		pickerView_language.addChangingListener(this);
		pickerView_type.addChangingListener(this);
		pickerView.addChangingListener(this);
		// Must run after the three wheels are looked up, because it sets their adapters, and
		// before any change event, because onChanged reads those adapters.
		Picker();
		setContentView(mMenuView);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setAnimationStyle(R.style.AnimBottom);
		// Black at alpha 0xb0 (about 69% opaque) behind the popup.
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		setBackgroundDrawable(dw);
	
		// 点击弹窗内容区域上方时关闭
		mMenuView.setOnTouchListener(new View.OnTouchListener() {
		
			public boolean onTouch(View v, MotionEvent event) {
				// home_popview's top and the touch y are both in mMenuView's coordinates. If the
				// content starts at 300 px, a release at y=120 falls above it and dismisses;
				// returning true consumes every touch either way.
				int height = mMenuView.findViewById(R.id.home_popview).getTop();
				int y=(int) event.getY();
				if(event.getAction()==MotionEvent.ACTION_UP){
					if(y<height){
						dismiss();
					}
				}
				return true;
			}
		});
		
	}
	public void Picker(){
		language = new ArrayList<String>();
		type = new ArrayList<String>();
		type_one = new ArrayList<String>();
		
		language_id = new ArrayList<String>();
		type_id = new ArrayList<String>();
		type_one_id = new ArrayList<String>();
		// Only NullPointerException is handled, for example when the shared list is still null
		// after loading.
		try {
			//设置省份
			for (int i = 0; i < city_provinceCityDistricts_one.size(); i++) {
				language.add(city_provinceCityDistricts_one.get(i).getProvince());
				language_id.add(city_provinceCityDistricts_one.get(i).getProvinceId());
			}
			// Debug output of the middle index: with 34 provinces it prints 17 and then the name
			// at index 17.
			System.out.println("language is " + language.size()/2);
			System.out.println("language is ys  " + language.get(language.size()/2));
			//设置城市
			for (int i = 0; i < city_provinceCityDistricts_one.get(0).getCities().size(); i++) {
				type.add(city_provinceCityDistricts_one.get(0).getCities().get(i).getCity());
				type_id.add(city_provinceCityDistricts_one.get(0).getCities().get(i).getCityId());
			}
			//设置县区
			for (int i = 0; i < city_provinceCityDistricts_one.get(0).getCities().get(0).getDistricts().size(); i++) {
				type_one.add(city_provinceCityDistricts_one.get(0).getCities().get(0).getDistricts().get(i).getDistrict());
				type_one_id.add(city_provinceCityDistricts_one.get(0).getCities().get(0).getDistricts().get(i).getDistrictId());
			}
		    // 省级联动
		    provinceAdapter = new AddressTextAdapter(contexts, language,0, maxsize, minsize);
		    pickerView_language.setViewAdapter(provinceAdapter);
		    //市级联动
		    provinceAdapter_two = new AddressTextAdapter(contexts, type,0, maxsize, minsize);
		    pickerView_type.setViewAdapter(provinceAdapter_two);
		    //县级联动
		    provinceAdapter_three = new AddressTextAdapter(contexts, type_one,0, maxsize, minsize);
		    pickerView.setViewAdapter(provinceAdapter_three);
		    language_text = language.get(0);
		    type_text = type.get(0);
		    type_text_one = type_one.get(0);
		    // Seeds the ids with the first entries, so reading them without any scrolling yields
		    // the first province, city and district.
		    EmmApplication.provinceId = language_id.get(0);
		    EmmApplication.cityId = type_id.get(0);
		    EmmApplication.areaId =type_one_id.get(0);
		    
		    areaId_one = language_id.get(0);
		    areaId_two = type_id.get(0);
		    areaId_three = type_one_id.get(0);
		    
		    Log.w("地址选择:ID","provinceId:"+EmmApplication.provinceId+"/"+"cityId:"+EmmApplication.cityId+"/"+"areaId:"+EmmApplication.areaId);

		} catch (NullPointerException e) {
			// language_text may already be set; only the lower two levels are cleared.
			type_text = null;
			type_text_one = null;
		}
		
			// Change_data is reached both from here and from onChanged, so it rebuilds its lists
			// from scratch on every call rather than appending.
			pickerView_language.addScrollingListener(new OnWheelScrollListener() {
				
				@Override
				public void onScrollingStarted(WheelView wheel) {
				}
				
				@Override
				public void onScrollingFinished(WheelView wheel) {
					Change_data(wheel);
				}
			});
			pickerView_type.addScrollingListener(new OnWheelScrollListener() {
				
				@Override
				public void onScrollingStarted(WheelView wheel) {
				}
				
				@Override
				public void onScrollingFinished(WheelView wheel) {
					Change_region(wheel);
				}
			});
			pickerView.addScrollingListener(new OnWheelScrollListener() {
				
				@Override
				public void onScrollingStarted(WheelView wheel) {
				}
				
				@Override
				public void onScrollingFinished(WheelView wheel) {
					try {
						// Text of the district now centred on the wheel; an empty district list
						// makes this throw, which the catch below handles.
						String itemsText = provinceAdapter_three.getItemText(wheel.getCurrentItem()).toString();
						type_text_one = itemsText;
						setTextviewSize(itemsText, provinceAdapter_three);
						for (int i = 0; i < city_provinceCityDistricts_one.size(); i++) {
						for (int j = 0; j < city_provinceCityDistricts_one.get(i).getCities().size(); j++) {
							// Cities are matched by name against type_text and by the current
							// province name, so only the selected province's entry is used.
							// areaId_two is not touched here.
							if (city_provinceCityDistricts_one.get(i).getCities().get(j).getCity().equals(type_text)
									&& city_provinceCityDistricts_one.get(i).getProvince().equals(getLanguage())) {
										// Re-derives the city id from the city and province names,
										// so it tracks type_text even if it was written elsewhere.
										EmmApplication.cityId = city_provinceCityDistricts_one.get(i).getCities().get(j).getCityId();
											
										for (int j2 = 0; j2 <city_provinceCityDistricts_one.get(i).getCities().get(j).getDistricts().size(); j2++) {
											// Matched by name; if two districts in the city share
											// a name, the later one's id wins.
											if (city_provinceCityDistricts_one.get(i).getCities().get(j).getDistricts().get(j2).getDistrict().equals(itemsText)) {
												EmmApplication.areaId = city_provinceCityDistricts_one.get(i).getCities().get(j).getDistricts().get(j2).getDistrictId();
												areaId_three = city_provinceCityDistricts_one.get(i).getCities().get(j).getDistricts().get(j2).getDistrictId();
											}
										}
									}
								}
							}
						
					} catch (IndexOutOfBoundsException e) {
						// The ids keep whatever values they last had.
						type_text_one = null;
					}
					
				}
			});

	}
	/**
	 * Returns the current province name, or null if none is set.
	 */
	public String getLanguage() {	
		return language_text;
	}
	public String getType() {
		return type_text;
	}
	public String getType_One() {	
		return type_text_one;
	}
	/**
	 * Province id set by Picker and Change_data; the city and district ids below are also updated
	 * by Change_region and the district scroll handler.
	 */
	public String getareaId_one() {	
		return areaId_one;
	}
	public String getareaId_two() {	
		return areaId_two;
	}
	public String getareaId_three() {	
		return areaId_three;
	}
	
	 /**
     * 改变Text大小
     * 
     * @param curriteItemText
     * @param adapter
     */
    public void setTextviewSize(String curriteItemText, AddressTextAdapter adapter) {
        // Compares the text of each item view the adapter has created with the chosen text: an
        // exact match gets size 24 and the rest 14, so items with the same text are all enlarged.
        // Each view is cast to TextView.
        ArrayList<View> arrayList = adapter.getTestViews();
        int size = arrayList.size();
        String currentText;
        for (int i = 0; i < size; i++) {
            TextView textvew = (TextView) arrayList.get(i);
            currentText = textvew.getText().toString();
            if (curriteItemText.equals(currentText)) {
                textvew.setTextSize(24);
            } else {
                textvew.setTextSize(14);
            }
        }
    }
	/**
	 * 三级联动省份
	 * @param wheel
	 */
	public void Change_data(WheelView wheel){
		try {
			//初始化地市数组
			if (type != null || type_one != null) {
				// Cleared in place: the current adapters hold these same list objects, so the old
				// wheels see empty lists until new adapters are set below.
				type_one.clear();
				type.clear();
				type_one_id.clear();
				type_id.clear();
				type_text = null;
				type_text_one = null;
			}
			//WheelView滚动region中心点文字
			language_text = language.get(pickerView_language_Subscript);
			// The province to match comes from the wheel's current item, while language_text above
			// comes from the stored subscript.
			String itemsText = provinceAdapter.getItemText(wheel.getCurrentItem()).toString();
		    setTextviewSize(itemsText, provinceAdapter);
				System.out.println("language_text is " + language_text);
				//通过循环数据联动第二级地市
				for (int i = 0; i < city_provinceCityDistricts_one.size(); i++) {
					// Finds the province by name; one with no cities is skipped, so the city and
					// district lists stay empty.
					if (city_provinceCityDistricts_one.get(i).getProvince().equals(itemsText)
							&& city_provinceCityDistricts_one.get(i).getCities().size() > 0) {
						//设置二级地市
						for (int j = 0; j < city_provinceCityDistricts_one.get(i).getCities().size(); j++) {
							type.add(city_provinceCityDistricts_one.get(i).getCities().get(j).getCity());
							type_id.add(city_provinceCityDistricts_one.get(i).getCities().get(j).getCityId());
						}
						//设置三级地市
						for (int j = 0; j < city_provinceCityDistricts_one.get(i).getCities().get(0).getDistricts().size(); j++) {
							type_one.add(city_provinceCityDistricts_one.get(i).getCities().get(0).getDistricts().get(j).getDistrict());
							type_one_id.add(city_provinceCityDistricts_one.get(i).getCities().get(0).getDistricts().get(j).getDistrictId());
						}
						
						EmmApplication.provinceId = city_provinceCityDistricts_one.get(i).getProvinceId();
					    EmmApplication.cityId = type_id.get(0);
					    // Throws if the first city has no districts; the catch then shows the
					    // cities, an empty district wheel and null names.
					    EmmApplication.areaId =type_one_id.get(0);
					    
					    areaId_one = city_provinceCityDistricts_one.get(i).getProvinceId();
					    areaId_two = type_id.get(0);
					    areaId_three = type_one_id.get(0);
					    Log.w("ABAB:",EmmApplication.provinceId+" / "+EmmApplication.cityId+" / "+EmmApplication.areaId);
						
						type_text = type.get(0);
						type_text_one = type_one.get(0);
					}
					if (type != null) {
						// Gives the city and district wheels fresh adapters over the rebuilt lists
						// and moves both back to item 0.
						provinceAdapter_two = new AddressTextAdapter(contexts, type,0, maxsize, minsize);
					    pickerView_type.setViewAdapter(provinceAdapter_two);
					    pickerView_type.setCurrentItem(0);
					}
					if (type_one != null) {
						provinceAdapter_three = new AddressTextAdapter(contexts, type_one,0, maxsize, minsize);
					    pickerView.setViewAdapter(provinceAdapter_three);
					    pickerView.setCurrentItem(0);
					}
				}
		} catch (IndexOutOfBoundsException e) {
			// Example: a province whose first city lacks districts leaves type filled and type_one
			// empty, so the city wheel shows cities and the district wheel shows nothing.
			type_text = null;
			type_text_one = null;
			if (type != null) {
				provinceAdapter_two = new AddressTextAdapter(contexts, type,0, maxsize, minsize);
			    pickerView_type.setViewAdapter(provinceAdapter_two);
			    pickerView_type.setCurrentItem(0);
			}else {
				type = null;
				type = new ArrayList<String>();
				// Gives the wheel one blank item instead of a null list.
				type.add("");
				provinceAdapter_two = new AddressTextAdapter(contexts, type,0, maxsize, minsize);
			    pickerView_type.setViewAdapter(provinceAdapter_two);
			    pickerView_type.setCurrentItem(0);
			}
			if (type_one != null) {
				provinceAdapter_three = new AddressTextAdapter(contexts, type_one,0, maxsize, minsize);
				pickerView.setViewAdapter(provinceAdapter_three);
				pickerView.setCurrentItem(0);
			}else {
				type_one = null;
				type_one = new ArrayList<String>();
				type_one.add("");
				provinceAdapter_three = new AddressTextAdapter(contexts, type_one,0, maxsize, minsize);
				pickerView.setViewAdapter(provinceAdapter_three);
				pickerView.setCurrentItem(0);
			}
		}
		
	}
	/**
	 * 三级联动市县
	 * @param wheel
	 */
	public void Change_region(WheelView wheel){
		try {
			if (type_one != null) {
				type_one.clear();
				type_one_id.clear();
			}
			
			// City now centred on its wheel; district lookup is then restricted to the province
			// named by getLanguage().
			String itemsText = provinceAdapter_two.getItemText(wheel.getCurrentItem()).toString();
		    setTextviewSize(itemsText, provinceAdapter_two);
		    type_text = itemsText;
			for (int i = 0; i < city_provinceCityDistricts_one.size(); i++) {
				for (int j = 0; j < city_provinceCityDistricts_one.get(i).getCities().size(); j++) {
					if (city_provinceCityDistricts_one.get(i).getCities().get(j).getCity().equals(itemsText)
							&& city_provinceCityDistricts_one.get(i).getProvince().equals(getLanguage())) {
						EmmApplication.cityId = city_provinceCityDistricts_one.get(i).getCities().get(j).getCityId();
						areaId_two = city_provinceCityDistricts_one.get(i).getCities().get(j).getCityId();
						for (int j2 = 0; j2 <city_provinceCityDistricts_one.get(i).getCities().get(j).getDistricts().size(); j2++) {
							type_one.add(city_provinceCityDistricts_one.get(i).getCities().get(j).getDistricts().get(j2).getDistrict());
							type_one_id.add(city_provinceCityDistricts_one.get(i).getCities().get(j).getDistricts().get(j2).getDistrictId());
							// Tracks the first district of the matched city, matching the wheel's
							// reset to item 0.
							type_text_one = type_one.get(0);
						}
						
						// A matched city with no districts makes this get(0) throw, sending
						// control to the catch.
						EmmApplication.areaId = type_one_id.get(0);
						areaId_three = type_one_id.get(0);
						Log.w("CDCD:",EmmApplication.provinceId+" / "+EmmApplication.cityId+" / "+EmmApplication.areaId);

					}
				}
			}
		
			provinceAdapter_three = new AddressTextAdapter(contexts, type_one,0, maxsize, minsize);
		    pickerView.setViewAdapter(provinceAdapter_three);
		    pickerView.setCurrentItem(0);
		} catch (IndexOutOfBoundsException e) {
			type_text = null;
			type_text_one = null;
			// The district wheel falls back to a single blank entry; type_one_id keeps its cleared
			// contents, and both type_text and type_text_one are null afterwards.
			type_one = null;
			type_one = new ArrayList<String>();
			type_one.add("");
			provinceAdapter_three = new AddressTextAdapter(contexts, type_one,0, maxsize, minsize);
		    pickerView.setViewAdapter(provinceAdapter_three);
		    pickerView.setCurrentItem(0);
		}
		
	}
	
	@Override
	public void onItemClicked(WheelView wheel, int itemIndex) {
	}
	
	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		if (wheel == pickerView_language) {
			pickerView_language_Subscript = newValue;
			String itemsText = provinceAdapter.getItemText(wheel.getCurrentItem()).toString();
		    setTextviewSize(itemsText, provinceAdapter);
			Change_data(wheel);
		} else if (wheel == pickerView) {
			pickerView_Subscript = newValue;
			String itemsText = provinceAdapter_three.getItemText(wheel.getCurrentItem()).toString();
		    setTextviewSize(itemsText, provinceAdapter_three);
		}else if(wheel == pickerView_type){
			pickerView_type_Subscript = newValue;
			String itemsText = provinceAdapter_two.getItemText(wheel.getCurrentItem()).toString();
		    setTextviewSize(itemsText, provinceAdapter_two);
			Change_region(wheel);
		}
	}
	
	 /**
     * 地址选择适配器
     */
    private class AddressTextAdapter extends AbstractWheelTextAdapter {
        /**
         * Same list object the outer class mutates, so clear() and add() there change what this
         * adapter shows.
         */
        ArrayList<String> list;

        protected AddressTextAdapter(Context context, ArrayList<String> list, int currentItem, int maxsize, int minsize) {
            super(context, R.layout.item_birth_year, 0, currentItem, maxsize, minsize);
            this.list = list;
            setItemTextResource(R.id.tempValue);
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            return super.getItem(index, cachedView, parent);
        }

        @Override
        public int getItemsCount() {
            // The count follows the live list, so clearing it empties the wheel without replacing
            // the adapter.
            return list.size();
        }

        @Override
        protected CharSequence getItemText(int index) {

            // String concatenation turns a null entry into the text "null" rather than throwing.
            return list.get(index) + "";
        }
    }
	
	
}
