/*
 * Checks DependencyGraph on a five-vertex diamond. flattenDependencies must list every vertex
 * once, with each dependency ahead of its dependents, and getDependentVertices must collect every
 * vertex that has a path to the given one. A cycle must be reported by name on every call, and the
 * graph must stay usable for dependent lookup afterwards.
 */
package oracle.sysman.omsca.framework;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.time.Duration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

public class DependencyGraphTest
{
  /** top depends on left and right, both on bottom; extra on nothing. */
  static DependencyGraph diamond()
  {
    DependencyGraph g = new DependencyGraph();
    for (String v : new String[] {"top", "left", "right", "bottom", "extra"})
    {
      // The data stored for each vertex is its upper-cased name, so getVertexData("left") is
      // expected to return "LEFT".
      g.addVertex(v, v.toUpperCase());
    }
    g.addEdge("top", "left");
    g.addEdge("top", "right");
    g.addEdge("left", "bottom");
    g.addEdge("right", "bottom");
    return g;
  }

  @Test
  public void dependenciesComeFirstAndDependentsAreFound() throws Exception
  {
    DependencyGraph g = diamond();
    List<String> order = g.flattenDependencies();
    assertEquals(5, order.size());
    // Only relative order is asserted, because left and right may come in either order and extra,
    // having no edges, may sit anywhere; the size check still requires it to be present.
    assertTrue(order.indexOf("bottom") < order.indexOf("left") && order.indexOf("bottom") < order.indexOf("right"));
    assertTrue(order.indexOf("left") < order.indexOf("top") && order.indexOf("right") < order.indexOf("top"));
    // top is found through left or right even though it has no direct edge to bottom; extra is
    // absent because no path leads from it to bottom.
    assertEquals(Set.of("top", "left", "right"), new HashSet<String>(g.getDependentVertices("bottom")));
    assertEquals("LEFT", g.getVertexData("left"));
  }

  @Test
  public void cycleIsNamedAndMarksAreRestored()
  {
    DependencyGraph g = diamond();
    // The edge bottom->left closes the loop left->bottom->left, and the message may start from
    // either vertex, so the pattern accepts both rotations.
    g.addEdge("bottom", "left");
    DependencyException first = assertThrows(DependencyException.class, g::flattenDependencies);
    assertTrue(first.getMessage().matches("Cyclic dependency detected: (left->bottom->left|bottom->left->bottom)"),
        first.getMessage());
    // A second call must fail with the same message, which shows that the first failed traversal
    // left no visit state behind that would change the outcome.
    DependencyException again = assertThrows(DependencyException.class, g::flattenDependencies);
    assertEquals(first.getMessage(), again.getMessage());
    // every vertex with a path to bottom, bottom itself included through the cycle
    assertEquals(Set.of("top", "left", "right", "bottom"),
        assertTimeoutPreemptively(Duration.ofSeconds(5), () -> new HashSet<String>(g.getDependentVertices("bottom"))));
  }
}
