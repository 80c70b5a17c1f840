package oracle.sysman.omsca.framework;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import oracle.sysman.emSDK.util.logging.Logger;

/**
 * A directed acyclic graph for dependency management
 * 
 */
public class DependencyGraph {

	/** logger * */
	private static Logger s_log = Logger
	    .getLogger("oracle.sysman.omsca.framework",
	        "oracle.sysman.omsca.rsc.OMSCAMsg");

	 /** Sets of edges out of each vertex* */
	private HashMap<String, HashSet<String>> m_edges;
	
	/** Map of vertex labels to cargo objects* */
	private HashMap<String, Object> m_vertices;
	
	 /** Set of vertex labels that are unmarked on the graph* */
	private HashSet<String> m_vertexMarks;

	

	/** Constructor. **/
	public DependencyGraph() {
		s_log.fine("Entering DependencyGraph constructor.");
		m_vertices = new HashMap<String, Object>();
		m_edges = new HashMap<String, HashSet<String>>();
		m_vertexMarks = new HashSet<String>();
		s_log.fine("Exiting DependencyGraph constructor.");
	}

	/**
	 * Add a vertex to the graph.
	 * 
	 * @param label
	 *            the vertex label
	 * @param data
	 *            the data associated with the vertex
	 */
	public void addVertex(String label, Object data) {
		s_log.fine("Entering addVertex: label=" + label + ", data=" + data);
		m_vertices.put(label, data);
		// Re-adding an existing label replaces its data and drops its outgoing edges, because a
		// new empty edge set is stored.
		HashSet<String> edges = new HashSet<String>();
		m_edges.put(label, edges);
		// A new vertex starts unmarked, so the next flatten includes it.
		m_vertexMarks.add(label);
		// the cached inverse edges are rebuilt on the next getDependentVertices
		m_inverseEdges = null;
		s_log.fine("Exiting addVertex");
	}

	/**
	 * Add an edge to the graph.
	 * 
	 * @param startVert
	 *            stating vertex label
	 * @param endVert
	 *            ending vertex label
	 */
	public void addEdge(String startVert, String endVert) {
		s_log.fine("Entering addEdge: startVert=" + startVert + ", endVert="
		    + endVert);
		// startVert must already be a vertex; otherwise edges is null and add throws
		// NullPointerException. An edge from a to b puts b before a when flattening. endVert need
		// not exist, and unknown ends are ignored.
		HashSet<String> edges = m_edges.get(startVert);
		edges.add(endVert);
		m_inverseEdges = null;
		s_log.fine("Exiting addEdge");
	}

	/**
	 * Get the specified vertex object data.
	 * 
	 * @param label
	 *            the vertex label
	 * @return the data associated with the vertex
	 */
	public Object getVertexData(String label) {
		s_log.fine("Entering getVertexData: label=" + label);
		Object retVal = m_vertices.get(label);
		s_log.fine("Returning " + retVal);
		return retVal;
	}

	/**
	 * Clean out any working state to allow the search algorithm to be re-run
	 * from scratch with the graph added out elements.
	 */
	public void cleanState() {
		s_log.fine("Entering cleanState");
		// Makes every vertex unmarked again.
		m_vertexMarks.clear();
		m_vertexMarks.addAll(m_vertices.keySet());
		s_log.fine("Exiting cleanState");
	}

	/**
	 * Get the vertices dependent on the given vertex.
	 * 
	 * @param label
	 *            the vertex label
	 * @return a list of vertex labels dependent on the given vertex
	 */
	public List<String> getDependentVertices(String label) {
		s_log.fine("Entering getDependentVertices: label=" + label);
		// Results
		List<String> retVal = new ArrayList<String>();
		
		// Dependent vertices in working list
		Set<String> workRetVal = new HashSet<String>();

		// Inverse edges are cached until a vertex or an edge is added.
		if (m_inverseEdges == null)
			calculateInverseEdges();

		// Initial dependent vertices for root
		Set<String> depVert = m_inverseEdges.get(label);
		// label must have existed when the inverse edges were built, or depVert is null. Each pass
		// steps one level further back along incoming edges. The result is every vertex with a
		// path to label, in hash order.
		while (!depVert.isEmpty()) {
			workRetVal.addAll(depVert);
			Set<String> tempDepVert = new HashSet<String>();
			Iterator<String> depVertIter = depVert.iterator();
			while (depVertIter.hasNext()) {
				String currVert = depVertIter.next();
				tempDepVert.addAll(m_inverseEdges.get(currVert));
			} // while (depVertIter.hasNext())
			depVert = tempDepVert;
			depVert.removeAll(workRetVal);
		} // while (!depVert.isEmpty())

		retVal.addAll(workRetVal);
		s_log.fine("Returning " + retVal.size() + " vertices.");
		return retVal;
	}

	// Set of edges into each vertex
	private HashMap<String, HashSet<String>> m_inverseEdges = null;
	
	/**
	 * Calculate the inverse edge sets for the graph
	 */
	private void calculateInverseEdges() {
		if (m_inverseEdges == null) {
			m_inverseEdges = new HashMap<String, HashSet<String>>();

			// Add an empty edge set for each vertex
			Set<String> vertexLabels = m_vertices.keySet();
			Iterator<String> vertexLabelsIter = vertexLabels.iterator();
			while (vertexLabelsIter.hasNext()) {
				String currVertex = vertexLabelsIter.next();
				m_inverseEdges.put(currVertex, new HashSet<String>());
			}

			// Step through original graph and add inverse edges
			vertexLabelsIter = vertexLabels.iterator();
			while (vertexLabelsIter.hasNext()) {
				String currVertex = vertexLabelsIter.next();
				
				// Edge going out from current vertex
				HashSet<String> currEndVert = m_edges.get(currVertex);
				Iterator<String> currEndVertIter = currEndVert.iterator();
				while (currEndVertIter.hasNext()) {
					String currEndVertex = currEndVertIter.next();
					// Ends that were never added as vertices get no inverse entry.
					if (vertexLabels.contains(currEndVertex))
						m_inverseEdges.get(currEndVertex).add(currVertex);
				} // while (currEndVertIter.hasNext())
			} // while (vertexLabelsIter.hasNext())
		} // if (m_inverseEdges == null)
	}

	/**
	 * Flatten the graph. TODO: Improve the odd hybrid depth-first/breadth-first algorithm
	 * 
	 * @return the graph flattened as a list of vertex labels
	 * @throws DependencyException
	 *             An error occurred during flattening
	 */
	public List<String> flattenDependencies() throws DependencyException {
		s_log.fine("Entering flattenDependencies");
		// Label lists
		ArrayList<String> retVal = new ArrayList<String>();

		// Walk through the unmarked vertices
		while (!m_vertexMarks.isEmpty()) {
			// Find a leaf node
			String currVertex = getNextVertexWithNoUnmarkedDependencies();
			s_log.fine("Next vertex with no unmarked dependencies is "
			    + currVertex);
			// Every edge end was already emitted, so dependencies come first. For example,
			// addEdge("a","b") yields b before a.
			retVal.add(currVertex);
			// Marks are consumed, so a second call without cleanState returns an empty list.
			m_vertexMarks.remove(currVertex);
		} // while (!m_vertexMarks.isEmpty())

		s_log.fine("Exiting flattenDependencies");

		return retVal;
	}

	/*
	 * Find an unmarked vertex with no unmarked dependencies.
	 */
	private String getNextVertexWithNoUnmarkedDependencies()
	    throws DependencyException {
		// List of visited vertices
		List<String> visitedVertices = new ArrayList<String>();

		// Current vertex
		String currVertex = m_vertexMarks.iterator().next();
		// Starts from an arbitrary unmarked vertex in hash order and follows edges to unmarked
		// vertices until it reaches one with none. visitedVertices holds the path taken.
		boolean keepGoing = true;
		while (keepGoing == true) {
			visitedVertices.add(currVertex);
			HashSet<String> endVertices = m_edges.get(currVertex);
			Iterator<String> endVertIter = endVertices.iterator();
			keepGoing = false;
			while (endVertIter.hasNext()) {
				String endLabel = endVertIter.next();
				if (m_vertexMarks.contains(endLabel)) {
					if (visitedVertices.contains(endLabel)) {
						// Restores all marks before throwing, so the graph can be flattened again.
						cleanState();
						Iterator<String> visitedVertIter = visitedVertices
						    .listIterator();
						while (!visitedVertIter.next().equals(endLabel)) {
							// Eat iterator vertices up to the repeated one
						}
						// With path [a, b, c] and an edge from c to b, the message reads b->c->b.
						StringBuilder cycle = new StringBuilder(endLabel);
						while (visitedVertIter.hasNext()) {
							cycle.append("->").append(visitedVertIter.next());
						}
						cycle.append("->").append(endLabel);
						throw new DependencyException(
						    "Cyclic dependency detected: " + cycle.toString());
					} // if (visitedVertices.contains(endLabel))
					else {
						// The loop keeps scanning the remaining ends of the previous vertex, so
						// the last unmarked end found wins.
						currVertex = endLabel;
						keepGoing = true;
					} // if (visitedVertices.contains(endLabel)) {} else...
				} // if (m_vertexMarks.contains(endLabel))
			} // while (endVertIter.hasNext())
		} // while (keepGoing == true)

		return currVertex;
	}

}
