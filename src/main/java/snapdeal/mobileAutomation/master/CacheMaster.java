/*
 * Comparator that orders TestObj instances by ascending age; equal ages compare as zero.
 */
package snapdeal.mobileAutomation.master;

import java.util.Comparator;

class CacheMaster implements Comparator<TestObj> {	
	@Override
	public int compare(TestObj a, TestObj b) {
		if(a.getAge() > b.getAge()) 
			return 1;

		if(b.getAge() > a.getAge()) 
			return -1;
		
		return 0;
	}
}
