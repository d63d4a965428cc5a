// Stand-in for the cloud-phone play SDK's audio renderer: no device stream, so there is no audio to play.
package com.nortetec.play;

class AudioRenderer {
    private int id;
    private DataSource dataSource;

    void setId(int id) { this.id = id; }

    void setDataSource(DataSource dataSource) { this.dataSource = dataSource; }

    void pause() {}

    void resume() {}

    void release() { dataSource = null; }
}
