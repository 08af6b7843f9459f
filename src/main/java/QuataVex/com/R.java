package QuataVex.com;

public final class R {
	public static final class attr {
		public static final int backgroundColor = 0x7f010000;
		public static final int backgroundTransparent = 0x7f010005;
		public static final int clickBackgroundColor = 0x7f010003;
		public static final int endbackgroundColor = 0x7f010002;
		public static final int startbackgroundColor = 0x7f010001;
		public static final int textColor = 0x7f010004;
	}
	public static final class drawable {
		public static final int a = 0x7f020000;
		public static final int b = 0x7f020001;
		public static final int bgimg = 0x7f020002;
		public static final int icon = 0x7f020003;
		public static final int searoverfont = 0x7f020004;
	}
	public static final class id {
		public static final int Bright = 0x7f060018;
		public static final int MNovelType = 0x7f06001c;
		public static final int Mdelet = 0x7f06001d;
		public static final int NovelName = 0x7f060002;
		public static final int NovelType = 0x7f060003;
		public static final int RGfont = 0x7f06000f;
		public static final int SelectDescription = 0x7f06001f;
		public static final int SelectTitle = 0x7f06001e;
		public static final int ad = 0x7f060021;
		public static final int big = 0x7f060011;
		public static final int biger = 0x7f060010;
		public static final int btContinue = 0x7f060017;
		public static final int btcancel = 0x7f060016;
		public static final int btsave = 0x7f060015;
		public static final int hometabs = 0x7f06000b;
		public static final int layFont = 0x7f06000d;
		public static final int layoutNovelInfo = 0x7f060009;
		public static final int layoutSupprotme = 0x7f060020;
		public static final int lunch = 0x7f06000e;
		public static final int myAdbanner = 0x7f060022;
		public static final int normal = 0x7f060012;
		public static final int progress_db = 0x7f060005;
		public static final int seek = 0x7f06001a;
		public static final int small = 0x7f060013;
		public static final int smaller = 0x7f060014;
		public static final int startRead = 0x7f060007;
		public static final int tabhost = 0x7f06000c;
		public static final int text1 = 0x7f06000a;
		public static final int tv = 0x7f060019;
		public static final int tvLoadDb = 0x7f060004;
		public static final int widget0 = 0x7f060006;
		public static final int widget1 = 0x7f06001b;
		public static final int widget27 = 0x7f060000;
		public static final int widget28 = 0x7f060001;
		public static final int widget30 = 0x7f060008;
	}
	public static final class layout {
		public static final int aboutme = 0x7f030000;
		public static final int drawable = 0x7f030001;
		public static final int list_row = 0x7f030002;
		public static final int loaddb = 0x7f030003;
		public static final int main = 0x7f030004;
		public static final int novelinfo = 0x7f030005;
		public static final int novellist = 0x7f030006;
		public static final int novelset = 0x7f030007;
		public static final int noveltypelist = 0x7f030008;
		public static final int noveltypelistitem = 0x7f030009;
		public static final int selectlist = 0x7f03000a;
		public static final int selectlistrow = 0x7f03000b;
		public static final int supportme = 0x7f03000c;
	}
	public static final class raw {
		public static final int crazynovel1 = 0x7f040000;
		public static final int crazynovel10 = 0x7f040001;
		public static final int crazynovel11 = 0x7f040002;
		public static final int crazynovel12 = 0x7f040003;
		public static final int crazynovel13 = 0x7f040004;
		public static final int crazynovel14 = 0x7f040005;
		public static final int crazynovel15 = 0x7f040006;
		public static final int crazynovel16 = 0x7f040007;
		public static final int crazynovel17 = 0x7f040008;
		public static final int crazynovel2 = 0x7f040009;
		public static final int crazynovel3 = 0x7f04000a;
		public static final int crazynovel4 = 0x7f04000b;
		public static final int crazynovel5 = 0x7f04000c;
		public static final int crazynovel6 = 0x7f04000d;
		public static final int crazynovel7 = 0x7f04000e;
		public static final int crazynovel8 = 0x7f04000f;
		public static final int crazynovel9 = 0x7f040010;
	}
	public static final class string {
		public static final int app_name = 0x7f050000;
		public static final int menu_Continue = 0x7f050005;
		public static final int menu_List = 0x7f050003;
		public static final int menu_Set = 0x7f050002;
		public static final int menu_Start = 0x7f050006;
		public static final int menu_Support = 0x7f050004;
		public static final int menu_Type = 0x7f050001;
	}
	public static final class styleable {
		public static final int[] net_youmi_android_AdView = {
			0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
			0x7f010004, 0x7f010005
		};
		public static final int net_youmi_android_AdView_backgroundColor = 0;
		public static final int net_youmi_android_AdView_backgroundTransparent = 5;
		public static final int net_youmi_android_AdView_clickBackgroundColor = 3;
		public static final int net_youmi_android_AdView_endbackgroundColor = 2;
		public static final int net_youmi_android_AdView_startbackgroundColor = 1;
		public static final int net_youmi_android_AdView_textColor = 4;
	}
}
