/*
 * Holds application-wide mutable static values: string keys, most equal to their own field name,
 * plus flags, counters, position indexes, lists and a Context that any code can read and reassign.
 * No method guards access, so values persist while the class stays loaded and readers see whatever
 * was written last.
 */
package xf.tools;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class Other {
    public static boolean receiveSpecials = false;
	//VGO视频成功标记回调
	public static  boolean  Whether_to_hide;
	public static String Photograph_uri;
	
	public static String USERID="VQDF117600000000001";//会员id
	//息屏逻辑控制
	public static  boolean islook;
	
	//Class Name
	public static String MAINASYN1="MAINASYN1";

	/**
	 * Holds whatever Context was last assigned; it stays null until some code sets it.
	 */
	public static Context context;//App上下文
	
	public static String IMG1B="img1b";	

	
	public static String IMG2B="img2b";	
	
	public static String IMG3B="img3b";	
	
	public static String  UP="UP";
	
	public static String FINS="FINS";
	
	public static String IMAGEITEM="IMAGEITEM";
	
	public static String DIONCount="DIONCount";
	//Class Name
	public static String MAINF="MAINF";
	//品类
	public static int commod=0;
	//三级品类
	public static int cardnumber=0;
	//第一次标志
	public static boolean First =false;
	//第一次VGO-start
	public static boolean isfirst_s = false;
	
	public static String VGOPLAY_1="VGOPLAY_1";
	
	public static String FINISHVIEWPAGER="FINISHVIEWPAGER";//UP->finish
	
	public static String GHH="GHH";//Number
	
	public static String COMEUP_main="COMEUP_main";
	
	public static String CAPIODFINISH="CAPIODFINISH";

	public static String CAPTURE="CAPTURE";
	//视频---第一次标识
	public static  boolean isfirsts=false;

	public static String CAPCOUDEONE="CAPCOUDEONE";
	
	public static String COMEUP="COMEUP";
	//名称收件人号码邮政编码
	public static String SKUS="SKUS";
	
	public static String SKUSD="SKUSD" ;

	public static String COMENOUP="COMENOUP";
	//删除
	public static String DROP="DROP";
	//删除标记
	public static boolean drop=false;
	//上架
	public static String CREATODER="CREATODER";
	
	public static String TIMESTOCKPOST="TIMESTOCKPOST";
	
	public static String DISC_Z="DISC_Z";
	
	/**
	 * Starts true, unlike the other boolean flags here, which start false.
	 */
	public static boolean backd=true;
	
	//网络异常
	public static boolean isNetworkdata;
	
	/**
	 * A numeric value stored as a String, so callers must parse it before arithmetic.
	 */
	public static String Disc="10";
	
	public static String FinishD="FinishD";
	
	public static String USER_S="USER_S";
	
	public static String code = "1";
	
	public static String message;
	
	public static String pcd;
	
	/**
	 * Starts as a non-null string, unlike message and pcd, which start null.
	 */
	public static String classifyId = "";
	
	public static int positions;
	//订单界面重写onresume 刷新订单信息
	public static String ONRESUMEODERDATEILS = "onResume_Order_Dateils";
	//v购注册界面数据的保存更新 （WelComeActivity）
	public static String ONCREATE_ = "ONCREATE_";
	//新添加地址返回数据可以填写到相应位置
	public static int City_Position;
	
	public static String FINISHPERSONALDETAILS = "finish_Personal_details_activity";
	//结束找回密码
	public static String FINISHS_RETRIEVE = "finish_retrievepassword";
	//V购
	//结束调到V购
	public static String FINISHVGO = "finishvgo";
	//商品数量
	public static String SHOPPPOSITION = "SHOPPPOSITION";
	//上架商品图片bitmap
	public static ArrayList<String> od = new ArrayList<String>();
	/**
	 * Both lists are created when the class loads and are shared by every caller.
	 */
	public static ArrayList<String> odUri = new ArrayList<String>();
	//上架订单编号
	public static String orderId;
	//pc端
	public static int twopostion;
	//上架商品密码编号
	public static int shoppingposition;
	//上架商品规格编号
	public static int Sku_position = -1;

	//item个数
	public static int item_number = 3;
	

	/**
	 * endTime, startTime and productType stay null until assigned.
	 */
	public static String endTime;

	public static String startTime;

	public static String productType;

	/**
	 *v购视频
	 * */
	public static List<String > ViewPager = new ArrayList<String>();
	
	public static int g = 0;
	public static int h = 0;
	/**
	 * 天猫订单校验
	 * */
	public static int Check=0;

}
