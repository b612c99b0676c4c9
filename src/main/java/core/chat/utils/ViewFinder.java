/*
 * Caches child-view lookups per parent in a SparseArray stored as the parent's tag, so
 * findViewById runs once per id.
 */
package core.chat.utils;

import android.util.SparseArray;
import android.view.View;

public class ViewFinder {
	
	@SuppressWarnings("unchecked")
	public static <T extends View> T findViewCached(View view,int id){
        SparseArray<View> viewCache = (SparseArray<View>) view.getTag();
        if(viewCache==null){
        	viewCache = new SparseArray<View>();
        	view.setTag(viewCache);
        }
        View childView = viewCache.get(id);
        // Ids that find no view cache null and are looked up again.
        if(childView==null){
            childView=view.findViewById(id);
            viewCache.put(id, childView);
        }
        return (T) childView;
	}
}
