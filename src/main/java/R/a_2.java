/*
 * Contract for turning one G_2 resource into another, given h options.
 */
package R;

import D.h;

import F.G_2;

public interface a_2 {

    G_2 b(G_2 toTranscode, h options);
}
