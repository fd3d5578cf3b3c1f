/*
 * Keeps one static progress callback that download code calls with bytes received and total
 * length.
 */
package com.example.xf;

public class DownloadInterface {
	
	public interface download{
		public void progress(int downnum ,int filelength);
	}
	
	
	 public static download downloads;
	 
	 
	 public static void init(download downloads){
		 DownloadInterface.downloads = downloads;
	 }
	 
	 
}
