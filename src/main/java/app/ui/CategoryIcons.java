/*
 * Maps category codes to drawable resource ids through one static map. Only the constructor fills
 * the map, so getCategoryIcon on any instance sees the entries once some instance has been built.
 */
package app.ui;

import alarm.daily.task.reminder.pro.R;

import java.util.HashMap;

public class CategoryIcons
{
    /**
     * Static and shared by every instance. Each construction puts the same five keys again,
     * overwriting the earlier values.
     */
    public static HashMap<String, Integer> categoryIcons = new HashMap<String, Integer>();
    
    public CategoryIcons() {
        CategoryIcons.categoryIcons.put("NA", R.drawable.category_small_na_transparent);
        CategoryIcons.categoryIcons.put("C1", R.drawable.category_small_1);
        CategoryIcons.categoryIcons.put("C2", R.drawable.category_small_2);
        CategoryIcons.categoryIcons.put("C3", R.drawable.category_small_3);
        CategoryIcons.categoryIcons.put("C4", R.drawable.category_small_4);
    }
    
    /**
     * Returns null for a key that is not one of the five codes, so unboxing the result to int
     * would throw.
     */
    public Integer getCategoryIcon(final String key) {
        return CategoryIcons.categoryIcons.get(key);
    }
}
