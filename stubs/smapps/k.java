// Stand-in for the ad library the game shipped with: what it calls back on the game's canvas.
package smapps;

public interface k {

    void a();

    void b();
}
