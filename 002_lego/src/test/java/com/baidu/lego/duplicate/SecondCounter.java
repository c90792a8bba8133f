/*
 * Claims the same key, demo.counter, as another class in this package; the duplicate test depends
 * on that clash.
 */
package com.baidu.lego.duplicate;

import com.baidu.lego.annotation.Export;
import com.baidu.lego.annotation.Exporter;

@Exporter(project = "demo", name = "counter")
public class SecondCounter {

	@Export(name = "count")
	public int count() {
		return 2;
	}
}
