/*
 * Collects class file paths under a directory tree into one list that persists across calls.
 * accept recurses through list whenever an entry is a directory, so filtering a root visits every
 * subdirectory. getUpdateArray then appends classpath/package entries and returns that same
 * accumulated list.
 */
package snapdeal.mobileAutomation.master;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.List;

class FileFilter implements FilenameFilter {

	private List<String> fileList = new ArrayList<String>();

	@Override
	public boolean accept(File dir, String file) {
		String path = dir.getPath();
		File f      = new File(path + "/" + file);

		// Descend into subdirectories, collecting their class files
		if(f.isDirectory()) 
			list(f);

		return file.toLowerCase().endsWith(".class");
	}

	public List<String>  getUpdateArray(String classpath, String []packages){
		if(packages != null){
			for(String pkg : packages){
				fileList.add(classpath + "/"  + pkg);
			}
		}
		return fileList;
	}

	private void list(File dir){
		File []files = dir.listFiles();
		for(File file : files){
			if(this.accept(dir, file.getName()))
				fileList.add(dir.getPath() + "/" + file.getName());
		}
	}
}
