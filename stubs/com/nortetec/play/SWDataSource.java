// Stand-in for the cloud-phone play SDK's network data source: no device stream, so it keeps DataSource's empty defaults.
package com.nortetec.play;

public class SWDataSource extends DataSource implements KeyEventHandler {
}
