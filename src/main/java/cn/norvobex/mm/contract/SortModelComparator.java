/*
 * Orders SortModels by sort letters, with "@" first, "#" last and everything else in string order.
 */
package cn.norvobex.mm.contract;

import java.util.Comparator;

public class SortModelComparator implements Comparator<SortModel> {
	public int compareSortModels(SortModel s1, SortModel s2) {
		// Equal letters are checked first, so "#" against "#" gives 0 instead of reaching the
		// rules below.
		if (s1.getSortLetters().equals(s2.getSortLetters())) {
			return 0;
		} else if (s1.getSortLetters().equals("@")
				|| s2.getSortLetters().equals("#")) {
			return -1;
		} else if (s1.getSortLetters().equals("#")
				|| s2.getSortLetters().equals("@")) {
			return 1;
		} else {
			// For example, "@" vs "A" gives -1, "#" vs "Z" gives 1, and "B" vs "D" compares as
			// strings.
			return s1.getSortLetters().compareTo(s2.getSortLetters());
		}
	}

	@Override
	public int compare(SortModel arg0, SortModel arg1) {
		return this.compareSortModels(arg0, arg1);
	}

}
