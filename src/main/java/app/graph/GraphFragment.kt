/*
 * Shows a bottom sheet that plots a MathResult's graph expressions in a WebView and loads the
 * graph step into a step view. onCreateView inflates and stores the binding, and onViewCreated
 * runs after it. It configures the WebView, builds an HTML page with the escaped expressions
 * embedded in its script, and hands that page and the result id to the two views. In the page,
 * math.js parses each expression and Plotly draws it. The script samples the function, cuts the
 * curve at detected jumps or non-finite samples, bisects sign changes between samples to mark
 * roots, and clips y to a symmetric range.
 */
package app.graph

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.lanvirix.android.mathsolver.databinding.GraphBinding
import androidx.core.os.BundleCompat
import app.model.MathResult
import app.model.StepType
import app.ui.sheet.InjectedBottomSheetFragment
import app.util.onClick

/**
 * The only state kept is the binding and the lazily read result. The expressions shown are those
 * in the arguments at the first read of mathResult, so later argument changes on the same instance
 * are not picked up.
 */
class GraphFragment : InjectedBottomSheetFragment() {

	/**
	 * Assigned in onCreateView before the view is returned, and read in onViewCreated. Reading it
	 * earlier throws UninitializedPropertyAccessException. It is never cleared, so it keeps
	 * pointing at the last inflated view.
	 */
	private lateinit var binding: GraphBinding

	/**
	 * Read lazily on first use, which comes after arguments have been set. This is null when there
	 * are no arguments or no entry under ARG_MATH_RESULT. In that case no page is loaded and the
	 * step view is left unset.
	 */
	private val mathResult by lazy {
		// The MathResult is read from the fragment arguments under ARG_MATH_RESULT, the key the
		// solution screen writes it under.
		arguments?.let { BundleCompat.getParcelable(it, "ARG_MATH_RESULT", MathResult::class.java) }
	}

	/**
	 * Holds the step index passed to the step view and the escaper used when the expressions are
	 * written into the page's script.
	 */
	companion object {
		/**
		 * Passed as the index argument of loadMathView; the graph sheet uses this value for every
		 * result it shows.
		 */
		const val DEFAULT_INDEX = 0

		// Escapes the value so it stays inside the JavaScript string literal it is inserted into.
		private fun String.toJsStringContent(): String = buildString {
			// Inside buildString the plain receiver is the StringBuilder, so the labeled
			// this@toJsStringContent is needed to walk the characters of the string being escaped.
			// Each character is copied or replaced on its own, so the output grows only where a
			// character is escaped.
			for (c in this@toJsStringContent) {
				when (c) {
					'\\' -> append("\\\\")
					'"' -> append("\\\"")
					'\n' -> append("\\n")
					'\r' -> append("\\r")
					'<' -> append("\\u003c")
					else -> append(c)
				}
			}
		}
	}

	/**
	 * Lint flags enabling JavaScript in a WebView; the warning is suppressed because all parsing
	 * and plotting happen in the page's script.
	 */
	@SuppressLint("SetJavaScriptEnabled")
	override fun onViewCreated(
		view: View,
		savedInstanceState: Bundle?,
	) {
		// with makes the WebView the receiver, so settings and setOnTouchListener apply to
		// binding.webView. They are set before loadDataWithBaseURL further down, so they are in
		// effect for that load.
		with(binding.webView) {
			// Without this the page shows only its empty card, since math.js, Plotly and the final
			// setExpression call all run as script.
			settings.javaScriptEnabled = true
			// Zooms the page out so its content fits the WebView by width when it first loads.
			settings.loadWithOverviewMode = true
			// Makes the WebView honor the page's viewport meta tag, which sets width=device-width
			// and disables user scaling. This lets the 100vw by 100vh card match the WebView's
			// size.
			settings.useWideViewPort = true
			// Returning true consumes every touch before the WebView handles it, so taps and drags
			// never reach the page. The page has a Plotly pan mode, zoom buttons and a relayout
			// handler. That handler re-samples the function over a new x range once it differs
			// from the stored one by at least 1e-6, and replots with defaults on an autorange
			// event. None of these are driven by touches on this view.
			setOnTouchListener { _, _ -> true }
		}
		// When there is no MathResult, neither view is loaded, but the close button below is still
		// wired.
		mathResult?.let {
			// html is empty when graphExpressions is null or empty; otherwise it is the full page,
			// with the escaped expressions written into CONFIG.DEFAULT_EXPRESSION. Inside the raw
			// string, ${"$"} yields a literal dollar sign, so the JavaScript template literals
			// keep their own placeholders and Kotlin does not interpolate them. The script splits
			// on runs of ;; when present, otherwise on commas, semicolons and newlines. A piece y
			// = 2x is plotted as 2x, while x^2 = 4 becomes (x^2) - (4). The variable is the single
			// unknown symbol, or x when several appear and x is one of them.
			val html = it.graphExpressions?.let { graphExpressions ->
				if (graphExpressions.isEmpty()) {
					""
				} else {
					"""
        <!DOCTYPE html>
<html lang="vi">
  <head>
    <meta charset="utf-8" />
    <title>Plotly Math Graph</title>
    <script src="https://cdn.plot.ly/plotly-2.32.0.min.js"></script>
    <script src="https://unpkg.com/mathjs@11.11.1/lib/browser/math.js"></script>
    <meta
      name="viewport"
      content="width=device-width, initial-scale=1.0, user-scalable=no"
    />
    <style>
      body {
        font-family: system-ui, -apple-system, Segoe UI, Roboto, Arial,
          sans-serif;
        margin: 0;
        padding: 0;
        background: #ffffff;
        color: #333333;
        height: 100vh;
        overflow: hidden;
      }
      .card {
        width: 100vw;
        height: 100vh;
        margin: 0;
        background: #ffffff;
        border-radius: 0;
        box-shadow: none;
        padding: 20px;
        border: none;
        box-sizing: border-box;
        display: flex;
        flex-direction: column;
      }
      #graph {
        flex: 1;
        min-height: 0;
      }
      .plotly .modebar-btn {
        font-size: 28px !important;
        width: 48px !important;
        height: 48px !important;
        min-width: 48px !important;
        min-height: 48px !important;
        line-height: 48px !important;
      }
      .plotly .modebar-btn svg {
        width: 32px !important;
        height: 32px !important;
      }
    </style>
  </head>
  <body>
    <div class="card">
      <div id="graph"></div>
    </div>

    <script>
      // ==== CONFIG & STATE ====
      const CONFIG = {
        DEFAULT_EXPRESSION: "${graphExpressions.toJsStringContent()}",
        SAMPLES: 5000,
        GRID_COLOR: "#dfe3ee",
        AXIS_COLOR: "#9aa0ad",
        AXIS_WIDTH: 2,
        LINE_COLOR: "#FF3B30",
        LINE_COLORS: ["#FF3B30", "#0BB07B", "#F59E0B", "#8B5CF6", "#2563EB"],
        LINE_WIDTH: 2,
        ASYMPTOTE_COLOR: "#3B82F6",
        ASYMPTOTE_WIDTH: 2,
        ROOT_COLOR: "#0d72d8",
        ROOT_SIZE: 9,
        ROOT_LINE_COLOR: "#ffffff",
        ROOT_LINE_WIDTH: 1.5,
        BG_COLOR: "#ffffff",
        FONT_COLOR: "#333333",
        MARGIN: { t: 10, r: 10, b: 50, l: 50 },
      };

      const AppState = {
        graphDiv: document.getElementById("graph"),
        expressionState: [],
        plotInitialized: false,
        suppressRelayoutEvent: false,
        plotState: {
          funcExpr: [],
          dataXmin: null,
          dataXmax: null,
          yclip: null,
          axisRanges: {
            x: null,
            y: null,
          },
        },
      };
      // ==== UTILS ====
      function createFunction(exprStr, variableName = "x") {
        try {
          const parsedExpr = math.parse(exprStr);
          const compiled = parsedExpr.compile();
          return (x) => {
            try {
              const scope = { [variableName]: x };
              return compiled.evaluate(scope);
            } catch (err) {
              console.error("Error evaluating expression:", err);
              return NaN;
            }
          };
        } catch (e) {
          console.error("Error parsing expression:", e);
          return (x) => NaN;
        }
      }

      function findDiscontinuities(func, xmin, xmax, samples = 1000) {
        const discontinuities = [];
        const dx = (xmax - xmin) / samples;
        const jumpThreshold = 100;
        const ratioThreshold = 5;

        for (let i = 1; i < samples - 1; i++) {
          const x1 = xmin + (i - 1) * dx;
          const x2 = xmin + i * dx;
          const x3 = xmin + (i + 1) * dx;

          const y1 = func(x1);
          const y2 = func(x2);
          const y3 = func(x3);

          if (!Number.isFinite(y1) || !Number.isFinite(y3)) {
            continue;
          }

          if (!Number.isFinite(y2)) {
            discontinuities.push(x2);
            continue;
          }

          const delta1 = Math.abs(y2 - y1);
          const delta2 = Math.abs(y3 - y2);
          const maxNeighborMag = Math.max(Math.abs(y1), Math.abs(y3), 1);
          const scaledSpike = Math.abs(y2) > maxNeighborMag * ratioThreshold;
          const largeJump = delta1 > jumpThreshold && delta2 > jumpThreshold;
          const signFlip = Math.sign(y1) !== Math.sign(y3);

          if ((largeJump && signFlip) || (scaledSpike && largeJump)) {
            discontinuities.push(x2);
          }
        }

        return [
          ...new Set(discontinuities.map((x) => Math.round(x * 1000) / 1000)),
        ].sort((a, b) => a - b);
      }

      function createSegments(xmin, xmax, breaks) {
        if (breaks.length === 0) {
          return [[xmin, xmax]];
        }

        const segments = [];
        const allPoints = [
          xmin,
          ...breaks.filter((b) => b > xmin && b < xmax),
          xmax,
        ].sort((a, b) => a - b);

        for (let i = 0; i < allPoints.length - 1; i++) {
          const start = allPoints[i];
          const end = allPoints[i + 1];
          const gap = (end - start) * 0.001;

          if (end - start > gap * 2) {
            segments.push([start + (i > 0 ? gap : 0), end - gap]);
          }
        }

        return segments;
      }

      function linspace(a, b, n) {
        if (n <= 1) return [a];
        const arr = new Array(n);
        const step = (b - a) / (n - 1);
        for (let i = 0; i < n; i++) {
          arr[i] = a + i * step;
        }
        return arr;
      }

      function normalizeExpression(rawInput) {
        if (!rawInput || !rawInput.trim()) {
          throw new Error("Empty expression");
        }

        const cleaned = rawInput.trim().replace(/;\s*$/, "");
        let working = cleaned;

        const simpleAssignMatch = cleaned.match(
          /^([a-zA-Z][a-zA-Z0-9_]*)\s*=\s*(.+)$/
        );

        if (simpleAssignMatch) {
          const lhs = simpleAssignMatch[1];
          const rhs = simpleAssignMatch[2];
          if (lhs.toLowerCase() === "y") {
            working = rhs;
          } else {
            working = `(${"$"}{lhs}) - (${"$"}{rhs})`;
          }
        } else if (cleaned.includes("=")) {
          const eqIndex = cleaned.indexOf("=");
          const left = cleaned.slice(0, eqIndex).trim();
          const right = cleaned.slice(eqIndex + 1).trim();
          working = `(${"$"}{left}) - (${"$"}{right})`;
        }

        let parsed;
        try {
          parsed = math.parse(working);
        } catch (err) {
          throw new Error("Không thể phân tích biểu thức: " + err.message);
        }

        const symbols = new Set();
        const knownConstants = new Set(["pi", "e", "i", "Infinity"]);

        parsed.traverse((node) => {
          if (node.isSymbolNode) {
            const name = node.name;
            if (
              !knownConstants.has(name) &&
              typeof math[name] === "undefined"
            ) {
              symbols.add(name);
            }
          }
        });

        let variable = "x";
        if (symbols.size === 1) {
          variable = symbols.values().next().value;
        } else if (symbols.size > 1) {
          if (symbols.has("x")) {
            variable = "x";
          } else {
            variable = symbols.values().next().value;
            console.warn(
              "Phát hiện nhiều biến trong biểu thức, sử dụng biến:",
              variable
            );
          }
        }

        return {
          display: cleaned,
          expression: parsed.toString({ parenthesis: "auto" }),
          variable,
        };
      }

      function buildEvaluator(exprInput) {
        if (!exprInput) {
          throw new Error("Expression input is empty");
        }

        const sourceString =
          typeof exprInput === "string"
            ? exprInput
            : exprInput && typeof exprInput.toString === "function"
            ? exprInput.toString({ parenthesis: "auto" })
            : "";

        const { display, expression, variable } =
          normalizeExpression(sourceString);

        return {
          display,
          variable,
          evaluator: createFunction(expression, variable),
        };
      }

      function setExpression(exprInput) {
        const normalizeToList = (input) => {
          if (Array.isArray(input)) {
            return input;
          }
          if (typeof input === "string") {
            const delimiter = input.includes(";;") ? /;;+/ : /[,;\n]+/;
            return input
              .split(delimiter)
              .map((item) => item.trim())
              .filter(Boolean);
          }
          if (input != null && typeof input.toString === "function") {
            return normalizeToList(input.toString());
          }
          return [];
        };

        try {
          const pieces = normalizeToList(exprInput);
          if (pieces.length === 0) {
            throw new Error("Empty expression list");
          }
          const evaluated = pieces.map((piece) => buildEvaluator(piece));
          AppState.expressionState = evaluated;
          AppState.plotState.axisRanges.x = null;
          AppState.plotState.axisRanges.y = null;
          plot();
        } catch (err) {
          console.error("Không thể thiết lập biểu thức:", err);
        }
      }

      function refineRoot(func, x1, x2, y1, y2) {
        if (!Number.isFinite(y1) || !Number.isFinite(y2)) {
          return null;
        }

        const epsilon = 1e-8;
        const touchThreshold = 1e-6;

        if (Math.abs(y1) <= epsilon) {
          return { x: x1, y: y1 };
        }
        if (Math.abs(y2) <= epsilon) {
          return { x: x2, y: y2 };
        }

        if (y1 * y2 > 0) {
          const mid = (x1 + x2) / 2;
          const fMid = func(mid);
          if (Number.isFinite(fMid) && Math.abs(fMid) <= epsilon) {
            return { x: mid, y: fMid };
          }

          if (Math.abs(y1) > touchThreshold || Math.abs(y2) > touchThreshold) {
            return null;
          }
          const nearer =
            Math.abs(y1) < Math.abs(y2) ? { x: x1, y: y1 } : { x: x2, y: y2 };
          return Math.abs(nearer.y) <= touchThreshold ? nearer : null;
        }

        const intervalEps = 1e-7;
        let left = x1;
        let right = x2;
        let fLeft = y1;
        let fRight = y2;

        for (let i = 0; i < 40; i++) {
          const mid = (left + right) / 2;
          const fMid = func(mid);
          if (!Number.isFinite(fMid)) {
            break;
          }

          if (
            Math.abs(fMid) <= epsilon ||
            Math.abs(right - left) < intervalEps
          ) {
            return { x: mid, y: fMid };
          }

          if (fLeft * fMid <= 0) {
            right = mid;
            fRight = fMid;
          } else {
            left = mid;
            fLeft = fMid;
          }
        }

        const midpoint = (left + right) / 2;
        const value = func(midpoint);
        return Number.isFinite(value) ? { x: midpoint, y: value } : null;
      }

      function dedupeRoots(points) {
        if (points.length === 0) return [];
        const grouped = new Map();

        points.forEach(({ x, y }) => {
          if (!Number.isFinite(x) || !Number.isFinite(y)) {
            return;
          }
          const key = Math.round(x * 1e6) / 1e6;
          if (!grouped.has(key)) {
            grouped.set(key, []);
          }
          grouped.get(key).push({ x, y });
        });

        const result = [];
        grouped.forEach((items) => {
          const sum = items.reduce(
            (acc, item) => {
              acc.x += item.x;
              acc.y += item.y;
              return acc;
            },
            { x: 0, y: 0 }
          );
          result.push({ x: sum.x / items.length, y: sum.y / items.length });
        });

        return result.sort((a, b) => a.x - b.x);
      }

      function evaluateRange(f, xmin, xmax) {
        const samples = 400;
        const xs = linspace(xmin, xmax, samples);
        const yValues = [];

        for (const x of xs) {
          const y = f(x);
          if (Number.isFinite(y) && Math.abs(y) < 1000000) {
            yValues.push(y);
          }
        }

        if (yValues.length < 10) {
          return null;
        }

        const yMin = Math.min(...yValues);
        const yMax = Math.max(...yValues);
        const yRange = Math.max(Math.abs(yMin), Math.abs(yMax));

        if (!Number.isFinite(yRange)) {
          return null;
        }

        return {
          xmin,
          xmax,
          yclip: Math.max(5, Math.ceil(yRange * 1.5)),
        };
      }

      function autoScale(f, overrideRange) {
        if (overrideRange) {
          return (
            evaluateRange(f, overrideRange.xmin, overrideRange.xmax) || {
              xmin: overrideRange.xmin,
              xmax: overrideRange.xmax,
              yclip: 20,
            }
          );
        }

        let bestRange = { xmin: -10, xmax: 10, yclip: 20 };
        const ranges = [
          { xmin: -5, xmax: 5 },
          { xmin: -10, xmax: 10 },
          { xmin: -20, xmax: 20 },
          { xmin: -1, xmax: 1 },
        ];

        for (const range of ranges) {
          const evaluated = evaluateRange(f, range.xmin, range.xmax);
          if (evaluated) {
            bestRange = evaluated;
            break;
          }
        }

        return bestRange;
      }

      function renderPlot(traces, layout, config) {
        AppState.suppressRelayoutEvent = true;
        const plotPromise = AppState.plotInitialized
          ? Plotly.react(AppState.graphDiv, traces, layout, config)
          : Plotly.newPlot(AppState.graphDiv, traces, layout, config);

        Promise.resolve(plotPromise)
          .catch((err) => console.error("Plot rendering error:", err))
          .finally(() => {
            AppState.suppressRelayoutEvent = false;
            if (!AppState.plotInitialized) {
              AppState.plotInitialized = true;
              attachRelayoutHandler();
            }
          });
      }

      function attachRelayoutHandler() {
        AppState.graphDiv.on("plotly_relayout", (eventData) => {
          if (AppState.suppressRelayoutEvent) {
            return;
          }

          if (eventData["xaxis.autorange"] || eventData["yaxis.autorange"]) {
            plot();
            return;
          }

          const xRange = readAxisRange(eventData, "xaxis");
          const yRange = readAxisRange(eventData, "yaxis");

          if (!xRange) {
            return;
          }

          const [newMin, newMax] = xRange;

          if (
            AppState.plotState.axisRanges.x &&
            Math.abs(newMin - AppState.plotState.axisRanges.x[0]) < 1e-6 &&
            Math.abs(newMax - AppState.plotState.axisRanges.x[1]) < 1e-6 &&
            ((!yRange && !AppState.plotState.axisRanges.y) ||
              (yRange &&
                AppState.plotState.axisRanges.y &&
                Math.abs(yRange[0] - AppState.plotState.axisRanges.y[0]) <
                  1e-6 &&
                Math.abs(yRange[1] - AppState.plotState.axisRanges.y[1]) <
                  1e-6))
          ) {
            return;
          }

          plot({
            range: { xmin: newMin, xmax: newMax },
            axisRanges: {
              x: xRange,
              y: yRange || AppState.plotState.axisRanges.y,
            },
          });
        });
      }

      function readAxisRange(eventData, axisKey) {
        const minStr = eventData[`${'$'}{axisKey}.range[0]`];
        const maxStr = eventData[`${'$'}{axisKey}.range[1]`];

        if (minStr === undefined || maxStr === undefined) {
          return null;
        }

        const min = Number(minStr);
        const max = Number(maxStr);

        if (!Number.isFinite(min) || !Number.isFinite(max)) {
          return null;
        }

        return [min, max];
      }

      // ==== MAIN PLOT FUNCTION ====
      function plot(options = {}) {
        const { graphDiv, plotState } = AppState;
        if (
          !Array.isArray(AppState.expressionState) ||
          AppState.expressionState.length === 0
        ) {
          console.warn("Không có biểu thức để vẽ");
          return;
        }

        const baseEvaluator = AppState.expressionState[0].evaluator;
        const scale = autoScale(baseEvaluator, options.range);
        const xmin = scale.xmin;
        const xmax = scale.xmax;
        const userAxisRanges = options.axisRanges || {};
        const samples = CONFIG.SAMPLES;
        const expressionData = [];
        let maxAbsY = 0;

        AppState.expressionState.forEach((exprState) => {
          const compiled = exprState.evaluator;
          const discontinuities = findDiscontinuities(
            compiled,
            xmin,
            xmax,
            Math.min(samples, CONFIG.SAMPLES)
          );
          const segments = createSegments(xmin, xmax, discontinuities);
          const rootCandidates = [];
          const segmentData = [];

          segments.forEach(([a, b]) => {
            if (b <= a) return;
            const segmentSamples = Math.max(
              20,
              Math.round((samples * (b - a)) / (xmax - xmin))
            );
            const xs = linspace(a, b, segmentSamples);
            const x = [];
            const yRaw = [];
            let previousXi = null;
            let previousYi = null;

            for (const xi of xs) {
              const yi = compiled(xi);
              if (isFinite(yi)) {
                x.push(xi);
                yRaw.push(yi);
                maxAbsY = Math.max(maxAbsY, Math.abs(yi));
                if (previousXi !== null) {
                  const rootPoint = refineRoot(
                    compiled,
                    previousXi,
                    xi,
                    previousYi,
                    yi
                  );
                  if (rootPoint !== null) {
                    rootCandidates.push(rootPoint);
                  }
                }
                previousXi = xi;
                previousYi = yi;
              }
            }

            if (x.length > 1) {
              segmentData.push({ x, yRaw });
            }
          });

          expressionData.push({
            exprState,
            discontinuities,
            segments: segmentData,
            roots: dedupeRoots(rootCandidates),
          });
        });

        let yclip = scale.yclip;
        if (userAxisRanges.y) {
          const userClip = Math.max(
            Math.abs(userAxisRanges.y[0]),
            Math.abs(userAxisRanges.y[1])
          );
          if (Number.isFinite(userClip) && userClip > 0) {
            yclip = Math.max(yclip, userClip * 1.1);
          }
        } else if (Number.isFinite(maxAbsY) && maxAbsY > 0) {
          yclip = Math.max(yclip, Math.ceil(maxAbsY * 1.1));
        }
        const traces = [];
        const palette =
          Array.isArray(CONFIG.LINE_COLORS) && CONFIG.LINE_COLORS.length > 0
            ? CONFIG.LINE_COLORS
            : [CONFIG.LINE_COLOR];

        expressionData.forEach((data, expressionIdx) => {
          const lineColor = palette[expressionIdx % palette.length];
          data.segments.forEach((segment, segmentIdx) => {
            const yValues = segment.yRaw.map((value) =>
              userAxisRanges.y
                ? value
                : Math.max(-yclip, Math.min(yclip, value))
            );
            traces.push({
              x: segment.x,
              y: yValues,
              mode: "lines",
              line: { width: CONFIG.LINE_WIDTH, color: lineColor },
              name: segmentIdx === 0 ? data.exprState.display : undefined,
              hovertemplate: "x=%{x:.4f}<br>y=%{y:.4f}<extra></extra>",
              showlegend: segmentIdx === 0,
            });
          });

          if (data.discontinuities.length > 0) {
            let yMin = userAxisRanges.y ? userAxisRanges.y[0] : -yclip;
            let yMax = userAxisRanges.y ? userAxisRanges.y[1] : yclip;
            data.discontinuities.forEach((vx) => {
              if (vx >= xmin && vx <= xmax) {
                traces.push({
                  x: [vx, vx],
                  y: [yMin, yMax],
                  mode: "lines",
                  line: {
                    dash: "dash",
                    color: CONFIG.ASYMPTOTE_COLOR,
                    width: CONFIG.ASYMPTOTE_WIDTH,
                  },
                  hoverinfo: "skip",
                  showlegend: false,
                });
              }
            });
          }

          if (data.roots.length > 0) {
            traces.push({
              x: data.roots.map((root) => root.x),
              y: data.roots.map((root) => root.y),
              mode: "markers",
              marker: {
                color: CONFIG.ROOT_COLOR,
                size: CONFIG.ROOT_SIZE,
                line: {
                  color: CONFIG.ROOT_LINE_COLOR,
                  width: CONFIG.ROOT_LINE_WIDTH,
                },
              },
              hovertemplate: "x=%{x:.6f}<br>f(x)=%{y:.2e}",
              name: `${"$"}{data.exprState.display} roots`,
              showlegend: false,
            });
          }
        });

        const layout = {
          paper_bgcolor: CONFIG.BG_COLOR,
          plot_bgcolor: CONFIG.BG_COLOR,
          font: { color: CONFIG.FONT_COLOR },
          xaxis: {
            title: "x",
            gridcolor: CONFIG.GRID_COLOR,
            gridwidth: 1,
            tickcolor: CONFIG.AXIS_COLOR,
            ticklen: 8,
            tickwidth: 1.5,
            linecolor: CONFIG.AXIS_COLOR,
            linewidth: CONFIG.AXIS_WIDTH,
            zeroline: true,
            zerolinecolor: CONFIG.AXIS_COLOR,
            zerolinewidth: CONFIG.AXIS_WIDTH,
            range: userAxisRanges.x || [xmin, xmax],
            autorange: false,
            showline: false,
          },
          yaxis: {
            title: "y",
            gridcolor: CONFIG.GRID_COLOR,
            gridwidth: 1,
            tickcolor: CONFIG.AXIS_COLOR,
            ticklen: 8,
            tickwidth: 1.5,
            linecolor: CONFIG.AXIS_COLOR,
            linewidth: CONFIG.AXIS_WIDTH,
            zeroline: true,
            zerolinecolor: CONFIG.AXIS_COLOR,
            zerolinewidth: CONFIG.AXIS_WIDTH,
            range: userAxisRanges.y || [-yclip, yclip],
            autorange: false,
            showline: false,
          },
          margin: CONFIG.MARGIN,
          hovermode: "closest",
          showlegend: false,
          dragmode: "pan",
        };
        const config = {
          displaylogo: false,
          responsive: true,
          scrollZoom: false,
          doubleClick: "reset+autosize",
          displayModeBar: true,
          modeBarButtonsToRemove: [
            "zoom2d",
            "pan2d",
            "select2d",
            "lasso2d",
            "autoScale2d",
            "resetScale2d",
            "hoverClosestCartesian",
            "hoverCompareCartesian",
            "toggleSpikelines",
            "toImage",
            "sendDataToCloud",
          ],
          modeBarButtonsToKeep: ["zoomIn2d", "zoomOut2d"],
        };
        plotState.funcExpr = AppState.expressionState.map(
          ({ display }) => display
        );
        plotState.dataXmin = xmin;
        plotState.dataXmax = xmax;
        plotState.yclip = yclip;
        plotState.axisRanges = {
          x: userAxisRanges.x ? [...userAxisRanges.x] : [xmin, xmax],
          y: userAxisRanges.y ? [...userAxisRanges.y] : [-yclip, yclip],
        };
        renderPlot(traces, layout, config);
      }

      function clearPlot() {
        Plotly.purge("graph");
        AppState.plotInitialized = false;
        AppState.plotState.dataXmin = null;
        AppState.plotState.dataXmax = null;
        AppState.plotState.yclip = null;
        AppState.plotState.funcExpr = [];
        AppState.suppressRelayoutEvent = false;
        AppState.plotState.axisRanges.x = null;
        AppState.plotState.axisRanges.y = null;
        AppState.expressionState = [];
        const emptyLayout = {
          paper_bgcolor: "#ffffff",
          plot_bgcolor: "#ffffff",
          font: { color: "#333333" },
          xaxis: { gridcolor: "#B1B5C3" },
          yaxis: { gridcolor: "#B1B5C3" },
        };
        Plotly.newPlot("graph", [], emptyLayout, {
          displaylogo: false,
          responsive: true,
          displayModeBar: false,
        });
      }

      // ==== EXPORTS ====
      window.MathGraph = {
        setExpression,
        redraw: (options) => plot(options),
        clear: clearPlot,
        getExpression: () =>
          Array.isArray(AppState.expressionState) &&
          AppState.expressionState.length > 0
            ? AppState.expressionState.map(({ display }) => display)
            : null,
      };

      setExpression(CONFIG.DEFAULT_EXPRESSION);
    </script>
  </body>
</html>
    """.trimIndent()
				}
			} ?: ""
			// The page's last script statement calls setExpression with the embedded text, so
			// drawing starts once the page and its scripts load. The first expression picks the x
			// window. The ranges -5..5, -10..10, -20..20 and -1..1 are tried in order, and the
			// first is taken where at least 10 of 400 samples are finite with absolute value below
			// 1e6. For y = x^2 on -5..5 the largest value is 25, so the clip is max(5, ceil(37.5))
			// = 38. The 5000-sample pass gives ceil(25 * 1.1) = 28, which is smaller, so the y
			// axis spans -38 to 38.
			binding.webView.loadDataWithBaseURL("", html, "text/html", "UTF-8", null)
			// Called whenever a MathResult exists, even when html is empty. It passes an empty id
			// when the result has none, and StepType.GRAPH's value as the step kind.
			binding.mathStepView.loadMathView(it.id.orEmpty(), DEFAULT_INDEX, null, StepType.GRAPH.value)
		}
		// Wired on every view creation, whether or not a result was loaded; tapping the close icon
		// dismisses the sheet.
		binding.imgClose.onClick {
			dismiss()
		}
	}

	/**
	 * Inflates with attachToRoot false because the fragment attaches the returned root itself. The
	 * binding is stored through also before root is returned, which onViewCreated depends on since
	 * it runs afterwards.
	 */
	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?,
	): View = GraphBinding.inflate(inflater, container, false).also { binding = it }.root

}
