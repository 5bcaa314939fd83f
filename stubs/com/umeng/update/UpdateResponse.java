// Plain stand-in of the Umeng update service's answer about an available version. The app only
// passes it along, so it carries no data.
package com.umeng.update;

import java.io.Serializable;

public class UpdateResponse implements Serializable {
}
