/*
 * Builds the app's database on first run, then opens SelectList. onCreate checks whether the
 * database file exists and, if it doesn't, whether external storage has enough free blocks. With
 * too little space it only shows a dialog; otherwise it creates a main-thread Handler and starts
 * run on a worker thread. run copies seventeen raw resources into piece files through copydb,
 * appends them in order into the database file and deletes the pieces, sending each status string
 * to the Handler, which shows it in the TextView. Any exception deletes the partial database and
 * returns before SelectList opens.
 */
package QuataVex.com;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StatFs;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * On first run, copies seventeen raw resource pieces to external storage, joins them in order into
 * QuataVex.db, deletes the pieces, then opens SelectList.
 */
public class LoadDb extends Activity implements Runnable {
	protected static final String info = "";
	/**
	 * Holds the latest status text. run overwrites it before each message, and because it is
	 * public and static it keeps its last value across instances.
	 */
	public static String Cinfo;
	/**
	 * The pieces and the joined database share this directory, so the free-space check in onCreate
	 * is made against the same storage volume.
	 */
	private final String DATABASE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath()
								+ "/crazynovel";
	private final String DATABASE_FILENAME = "QuataVex.db";

	private TextView myTextView = null;
	private Handler myHandler = null;
	private ProgressBar progressDB;
	private Thread mThread;
	private Context cont;
	/**
	 * Static, so one counter is shared by every LoadDb instance; run sets it to 17 and then to 34
	 * before each loop that advances it.
	 */
	private static int progress;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.loaddb);

		this.myTextView = findViewById(R.id.tvLoadDb);
		this.progressDB = findViewById(R.id.progress_db);
    	// 51 steps are 17 copies, 17 appends and 17 deletions. run drives the bar to 17 while
    	// copying, then from 18 to 34 while joining, and from 35 to 51 while deleting, so a full
    	// run ends with the bar full.
    	progressDB.setMax(51);
    	
    	// Kept so copydb, which runs on the worker thread, can open raw resources through this
    	// activity's Resources.
    	this.cont = this;
    	
    	// NeedSpace is compared with StatFs.getAvailableBlocks, so it counts filesystem blocks,
    	// not bytes; how many bytes that is depends on the device's block size.
    	int NeedSpace = 15021;
    	String sdcard = Environment.getExternalStorageDirectory().getPath();
    	StatFs statFs = new StatFs(sdcard); 
    	int availableSpare=statFs.getAvailableBlocks();    	
    	
		String databaseFilename = this.DATABASE_PATH + "/"
				+ this.DATABASE_FILENAME;

		// Space only matters when the database is missing. If the file exists, the thread still
		// starts and run goes straight to SelectList. When space is short, no Handler or thread is
		// created and the activity stays on the dialog.
		if ((!(new File(databaseFilename).exists())) && (availableSpare<NeedSpace)) {
        	AlertDialog.Builder builder = new AlertDialog.Builder(this);
    		builder.setTitle("温馨提示");
    		builder.setMessage("Sd卡中剩余空间不足！请腾出空间后继续安装。");
    		builder.setPositiveButton("确定",null);
    		builder.setCancelable(true);
    		builder.show();
		} else {

		// 创建一个消息处理对象，将TextView的文本内容设置为当前的打印内容
    	this.myHandler = new Handler() {
	
    		@Override
    		public void handleMessage(Message msg) {
    			// Runs on the main thread that created the Handler, so it may change the TextView.
    			// In every message run sends, obj holds the current Cinfo string.
    			myTextView.setText(msg.obj.toString());
				super.handleMessage(msg);
    		}

    	};

    	// 创建一个线程，在后台加载数据并输出进度
    	this.mThread = new Thread(this);
    	// Started only after myHandler is assigned, because the first thing run does is send a
    	// message through it.
    	this.mThread.start();
		}
	}

	/**
	 * Runs on the worker thread. The order is fixed: every piece is copied, then all are joined,
	 * then deleted, then SelectList is started. The join opens the pieces by name, so every copy
	 * must finish first.
	 */
	public void run() {
		String databaseFilename = this.DATABASE_PATH+"/"+this.DATABASE_FILENAME;
		try {
				Cinfo = "首次安装数据加载,请稍候...";
				
				Message msg = new Message();
				msg.obj = Cinfo;
				myHandler.sendMessage(msg);        				

				File dir = new File(this.DATABASE_PATH);
				
				if (!dir.exists()){
					// mkdir creates only the last directory of the path. If it can't be made, the
					// first copydb throws and the catch below ends loading.
					dir.mkdir();
				}
		
				// Copying runs only when the joined file is absent, so later starts skip to
				// SelectList without touching the pieces.
				if (!(new File(databaseFilename).exists())) {
				
				  // The third argument is only the size of copydb's read buffer; each piece's
				  // length comes from its resource. Pieces are named crazynovel1 to crazynovel17,
				  // the same names the join opens below.
				  copydb(R.raw.crazynovel1,this.DATABASE_PATH+"/crazynovel1",944128);
			    	            
                  Cinfo = "正在拷贝文件crazynovel1";  
                  Message msg1 = new Message();                                          
                  msg1.obj = Cinfo;						
          	      myHandler.sendMessage(msg1);  
                  
                  copydb(R.raw.crazynovel2,this.DATABASE_PATH+"/crazynovel2",944128);
                  
				  progressDB.setProgress(1);
				  
                  Cinfo = "正在拷贝文件crazynovel2";  
                  Message msg2 = new Message();                                          
                  msg2.obj = Cinfo;						
          	      myHandler.sendMessage(msg2); 
          	      
          	      progressDB.setProgress(2);
          	      
                  copydb(R.raw.crazynovel3,this.DATABASE_PATH+"/crazynovel3",944128);                              
                  
                  Cinfo = "正在拷贝文件crazynovel3";  
                  Message msg3 = new Message();                                          
                  msg3.obj = Cinfo;						
          	      myHandler.sendMessage(msg3); 
          	      
          	      progressDB.setProgress(3);
          	      
                  copydb(R.raw.crazynovel4,this.DATABASE_PATH+"/crazynovel4",944128);
                  
	              Cinfo = "正在拷贝文件crazynovel4";  
	              Message msg4 = new Message();                                          
	              msg4.obj = Cinfo;						
	      	      myHandler.sendMessage(msg4); 
	      	      
	      	      progressDB.setProgress(4);
                  
                  copydb(R.raw.crazynovel5,this.DATABASE_PATH+"/crazynovel5",944128);
                  
                  Cinfo = "正在拷贝文件crazynovel5";  
	              Message msg5 = new Message();                                          
	              msg5.obj = Cinfo;						
	      	      myHandler.sendMessage(msg5);
	      	      
	      	      progressDB.setProgress(5);
	      	      
                  copydb(R.raw.crazynovel6,this.DATABASE_PATH+"/crazynovel6",944128);
                  
                  Cinfo = "正在拷贝文件crazynovel6";  
	              Message msg6 = new Message();                                          
	              msg6.obj = Cinfo;						
	      	      myHandler.sendMessage(msg6);  
	              
	      	      progressDB.setProgress(6);
	      	      
                  copydb(R.raw.crazynovel7,this.DATABASE_PATH+"/crazynovel7",944128);                                 

                  Cinfo = "正在拷贝文件crazynovel7";  
	              Message msg7 = new Message();                                          
	              msg7.obj = Cinfo;						
	      	      myHandler.sendMessage(msg7);   
	      	      
	      	      progressDB.setProgress(7);
	      	      
                  copydb(R.raw.crazynovel8,this.DATABASE_PATH+"/crazynovel8",944128);                                  

                  Cinfo = "正在拷贝文件crazynovel8";  
	              Message msg8 = new Message();                                          
	              msg8.obj = Cinfo;						
	      	      myHandler.sendMessage(msg8);           
	              
	      	      progressDB.setProgress(8);
	      	      
                  copydb(R.raw.crazynovel9,this.DATABASE_PATH+"/crazynovel9",944128);                                   

                  Cinfo = "正在拷贝文件crazynovel9";  
	              Message msg9 = new Message();                                          
	              msg9.obj = Cinfo;						
	      	      myHandler.sendMessage(msg9);    
	      	      
	      	      progressDB.setProgress(9);
	      	      
                  copydb(R.raw.crazynovel10,this.DATABASE_PATH+"/crazynovel10",944128);                                                   

                  Cinfo = "正在拷贝文件crazynovel10";  
	              Message msg10 = new Message();                                          
	              msg10.obj = Cinfo;						
	      	      myHandler.sendMessage(msg10);   
	      	      
	      	      progressDB.setProgress(10);
	      	      
                  copydb(R.raw.crazynovel11,this.DATABASE_PATH+"/crazynovel11",944128);                                                   
                  
                  Cinfo = "正在拷贝文件crazynovel11";  
	              Message msg11 = new Message();                                          
	              msg11.obj = Cinfo;						
	      	      myHandler.sendMessage(msg11);   
	      	      
	      	      progressDB.setProgress(11);
	      	      
                  copydb(R.raw.crazynovel12,this.DATABASE_PATH+"/crazynovel12",944128);                                                   

                  Cinfo = "正在拷贝文件crazynovel12";  
	              Message msg12 = new Message();                                          
	              msg12.obj = Cinfo;						
	      	      myHandler.sendMessage(msg12);    
	      	      
	      	      progressDB.setProgress(12);
	      	      
                  copydb(R.raw.crazynovel13,this.DATABASE_PATH+"/crazynovel13",944128);                                                   

                  Cinfo = "正在拷贝文件crazynovel13";  
	              Message msg13 = new Message();                                          
	              msg13.obj = Cinfo;						
	      	      myHandler.sendMessage(msg13); 
	      	      
	      	      progressDB.setProgress(13);
	      	      
                  copydb(R.raw.crazynovel14,this.DATABASE_PATH+"/crazynovel14",944128);                                                   

                  Cinfo = "正在拷贝文件crazynovel14";  
	              Message msg14 = new Message();                                          
	              msg14.obj = Cinfo;						
	      	      myHandler.sendMessage(msg14);
	      	      
	      	      progressDB.setProgress(14);
	      	      
                  copydb(R.raw.crazynovel15,this.DATABASE_PATH+"/crazynovel15",944128);                                                   

                  Cinfo = "正在拷贝文件crazynovel15";  
	              Message msg15 = new Message();                                          
	              msg15.obj = Cinfo;						
	      	      myHandler.sendMessage(msg15);     

	      	      progressDB.setProgress(15);
	      	      
                  copydb(R.raw.crazynovel16,this.DATABASE_PATH+"/crazynovel16",944128);                                                   

                  Cinfo = "正在拷贝文件crazynovel16";  
	              Message msg16 = new Message();                                          
	              msg16.obj = Cinfo;						
	      	      myHandler.sendMessage(msg16);
	      	      
	      	      progressDB.setProgress(16);
	      	      
                  copydb(R.raw.crazynovel17,this.DATABASE_PATH+"/crazynovel17",944128);                                                   

                  Cinfo = "正在拷贝文件crazynovel17";  
	              Message msg17 = new Message();                                          
	              msg17.obj = Cinfo;						
	      	      myHandler.sendMessage(msg17);     
	      	      
	      	      progressDB.setProgress(17);
	      	      
	              // The order of this array is the order of the bytes in the database, so the
	              // pieces must stay listed 1 to 17.
	              File[] files = {
	                  new File(this.DATABASE_PATH+"/crazynovel1"),
	                  new File(this.DATABASE_PATH+"/crazynovel2"),
	                  new File(this.DATABASE_PATH+"/crazynovel3"),
	                  new File(this.DATABASE_PATH+"/crazynovel4"),
	                  new File(this.DATABASE_PATH+"/crazynovel5"),
	                  new File(this.DATABASE_PATH+"/crazynovel6"),
	                  new File(this.DATABASE_PATH+"/crazynovel7"),
	                  new File(this.DATABASE_PATH+"/crazynovel8"),
	                  new File(this.DATABASE_PATH+"/crazynovel9"),
	                  new File(this.DATABASE_PATH+"/crazynovel10"),
	                  new File(this.DATABASE_PATH+"/crazynovel11"),
	                  new File(this.DATABASE_PATH+"/crazynovel12"),
	                  new File(this.DATABASE_PATH+"/crazynovel13"),
	                  new File(this.DATABASE_PATH+"/crazynovel14"),
	                  new File(this.DATABASE_PATH+"/crazynovel15"),
	                  new File(this.DATABASE_PATH+"/crazynovel16"),
	                  new File(this.DATABASE_PATH+"/crazynovel17")
	            };
	              
                  // Opened without append, so the database is written from its start. If an
                  // exception comes before it is complete, the catch deletes it.
                  FileOutputStream fos = new FileOutputStream(databaseFilename);                                                            

                  // Starting from 17, the 17 appends take the bar from 18 to 34.
                  progress = 17;
                  for (File file : files) {
                	  InputStream inputFile = new FileInputStream(file);
                      int TotalLength = 0;
                      try {
	    					// On a FileInputStream, available() gives the bytes left in the file,
	    					// so the whole piece goes into one buffer of that size. If it throws,
	    					// the buffer has length 0, read then returns 0, and nothing from that
	    					// piece is written.
	    					TotalLength = inputFile.available();
	    				} catch (IOException e1) {
	    				}
	                    byte []  buffer = new byte[TotalLength];
	                    int len = 0;
	                 	try {
							// One read call fills the buffer, and len, the count actually read,
							// bounds the write below.
							len = inputFile.read(buffer);
						} catch (IOException e1) {
						}                                                         

                    	fos.write(buffer, 0, len);
	                    inputFile.close();      
	                    
	                    // Sent after the piece has been appended, so the text names the piece just
	                    // joined.
	                    Cinfo = "正在合并文件" + file.getName();
	                    
  		              Message msg18 = new Message();                                          
		              msg18.obj = Cinfo;						
		      	      myHandler.sendMessage(msg18);    		                    
		      	      
		      	      progress = progress + 1;
		      	      
		      	      progressDB.setProgress(progress);		      	      
  		              
                  }
                  
                  fos.close();    
                  
                  // Resetting to 34 makes the 17 deletions take the bar from 35 to 51, its
                  // maximum.
                  progress = 34;
                  
		      	  for (File file : files) {
		      		  // File.delete reports failure by returning false rather than throwing, so a
		      		  // piece that can't be deleted stays on disk and the loop carries on.
		      		  try{file.delete();
		      		  } catch (Exception e){};

		      		  Cinfo = "正在删除临时文件" + file.getName();
			                    
			          Message msg18 = new Message();                                          
			          msg18.obj = Cinfo;						
			      	  myHandler.sendMessage(msg18);    		                    
			      	  
			      	  progress = progress + 1;
			      	      
			      	  progressDB.setProgress(progress);		      	 
		      	  }	
		      	  
		          Cinfo = "数据加载结束！";
	                    
		          Message msg18 = new Message();                                          
		          msg18.obj = Cinfo;						
    	      	  // The last message on success; control then leaves the if and reaches the intent
    	      	  // below.
    	      	  myHandler.sendMessage(msg18); 	      		      	  

		      	 }
		} catch (Exception e) {
			// Any failure here, such as a piece that can't be copied or opened, ends loading at
			// that point. The unfinished database is deleted, so the next start loads it again.
			e.printStackTrace();
			new File(databaseFilename).delete();
			Cinfo = "数据加载失败！";
			Message msgFail = new Message();
			msgFail.obj = Cinfo;
			myHandler.sendMessage(msgFail);
			return;
		}

        // Reached when the copy succeeded or was skipped.
        Intent intent = new Intent();        
        intent.setClass(LoadDb.this, SelectList.class);        
        // 打开新的Activity
        startActivity(intent);   		
	}  	

	/**
	 * Writes one raw resource to a file. A failure is thrown to the caller, and both streams are
	 * closed either way.
	 */
	private void copydb(int rawId,String pieceFilename,int BufferSize) throws IOException{
		
        try(InputStream is = cont.getResources().openRawResource(rawId);

                FileOutputStream fos = new FileOutputStream(pieceFilename)){

                byte[] buffer = new byte[BufferSize];

                int count = 0;

                // One buffer is reused until read returns -1 at the end of the resource. For
                // example, a 2,000,000-byte piece with a 944128-byte buffer takes at least three
                // reads: 944128, 944128 and 111744 bytes, and more if read returns fewer.
                while ((count = is.read(buffer)) > 0)
                {

                    fos.write(buffer, 0, count);

                }

        }
	    }	
}
