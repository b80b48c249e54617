package widget.dark;

import android.content.Intent;
import android.widget.RemoteViewsService;

/**
 *  This class extends from RemoteViewsService class.In the widget,
 *   we'll have one root RemoteView and one sub-ListView.
 *   
     * This service supplies the factory that fills the ListView's items
     * and assigns fill-in intents to them.
     * 
*/

public class Dark_Wdg_Service extends RemoteViewsService {
	/**
	 *  Creates a new viewsFactory
	 */
	@Override
	public RemoteViewsFactory onGetViewFactory(Intent intent) {
		// One factory is made per distinct intent. The provider's per-widget data URI gives each
		// widget its own factory.
		return new DarkListFactory(this.getApplicationContext(), intent);
	}
}
