/*
 * Converts the geographic points of dynamic map elements to screen pixels in one batched call,
 * then draws each element on an Android Canvas according to its type, and finally draws their name
 * labels. convertElementsToPixel must run before drawElement, because every drawer reads the
 * element's pixel points. The point, circle, line, polygon and text drawers also store an anchor
 * in pixelX/pixelY, which getNameAlign reads when an element has no name position. The drawers
 * share one Paint and reset it before configuring it. An alpha given to setAlpha replaces the
 * alpha of every style.
 */
package com.torrerio.mapping.dyn;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Shader;
import android.text.TextPaint;

import com.torrerio.data.Point;
import com.torrerio.data.Point2D;
import com.torrerio.data.Point2Ds;
import com.torrerio.mapping.Map;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 *@hide 负责绘制和计算像素坐标
 */
class Drawing {
    /**
     * Used for coordinate conversion, the readiness check, the map rotation angle and the view
     * size. release sets it to null, so the draw methods that touch it cannot run after release.
     */
    Map map;
    /**
     * Shared by all element drawers. Each drawer resets it first, so no colour, shader or stroke
     * setting carries over from the element drawn before.
     */
    Paint paint;
    Matrix matrix;
    /**
     * Once setAlpha has been called, alpha replaces the style alpha in every drawer.
     * drawElementNames uses alpha even when it was never set, so labels then get the default 255.
     */
    private boolean alphaSet = false;
    private int alpha = 255;
    /**
     * Records the map scale at the last conversion that ran while the map was ready. It stays 0
     * until such a conversion happens.
     */
    private double scale = 0;
    private Rect clipBounds=new Rect(-100,-100,-100,-100);
	/**
	 * Scratch objects for the translate animation in line and polygon drawing. tempPixel is
	 * replaced by each mapToPixel result instead of being filled in place.
	 */
	private com.torrerio.data.Point tempPixel=new com.torrerio.data.Point();
	private com.torrerio.data.Point2D tempMapPoint=new com.torrerio.data.Point2D();
    
    /**
     * @hide 构造函数<br>
     * 参数:<br>
     * 输入：map 地图对象
     */
    public Drawing(Map map) {
        this.map = map;
        // Created once here and reused for every draw until release.
        this.paint = new Paint();
        this.matrix = new Matrix();
    }

    /**
     * @hide 释放资源<br>
     * 参数:<br>
     * 输入：无<br>
     * 输出：无<br>
     */
    public void release() {
        // Resets and drops the paint and matrix and clears the map reference. Afterwards, any
        // drawer that uses paint or map can no longer be called.
        if (this.paint != null) {
            this.paint.reset();
            this.paint = null;
        }

        if (this.matrix != null) {
            this.matrix.reset();
            this.matrix = null;
        }
        
        if (this.clipBounds != null) {
            this.clipBounds = null;
        }

        this.map = null;
    }


    /**
     * @hide 设置透明度<br>
     * 参数:<br>
     * 输入：alpha 透明度<br>
     * 输出：无<br>
     */
    public void setAlpha(int alpha) {
        // The flag is never cleared here, so after the first call every later draw uses this value
        // instead of the style alpha. The value is passed to Paint.setAlpha unchecked.
        this.alpha = alpha;
        this.alphaSet = true;
    }

    /**
     * @hide 获取透明度<br>
     * 参数:<br>
     * 输入：无<br>
     * 输出：透明度<br>
     */
    public int getAlpha() {
        return this.alpha;
    }

    /**
     * @hide 计算所有点的像素坐标并保存到各动态元素中<br>
     * 参数:<br>
     * 输入：List<DynamicElement> elements 动态元素<br>
     * 输出：无<br>
     */
    public void convertElementsToPixel(List<DynamicElement> elements) {
        // Works in two passes so that all geographic points go through a single convertToPiexl
        // call. The first pass flattens the points and records how many each element added. The
        // second pass hands the results back in the same order.
        int count = elements.size();

        List<Integer> numbers = new ArrayList<Integer>();
        Point2Ds allGeoPoints = new Point2Ds();  

        for (int index = 0; index < count; index++) {
        	DynamicElement element = elements.get(index);
            switch (element.getType()) {
            	// Single-anchor types add only their first geographic point and record 1. For
            	// example, a POINT followed by a 3-point LINE gives numbers [1,3] and four
            	// flattened points: result 0 goes to the point's slot 0, and results 1 to 3 go to
            	// the line's slots 0 to 2.
            	case POINT:
                case LineChar:
                case PieChart:
                case BarChart:
                case TEXT:
                    numbers.add(1);
                    allGeoPoints.add(element.getGeoPoints().getItem(0));
                    continue;
                default:
                    break;
            }
            
            // Every other type, including lines, polygons, circles and polymerizers, adds all of
            // its points.
            int num = element.getGeoPoints().getCount();
            numbers.add(num);

            for (int k = 0; k < num; k++) {
            	allGeoPoints.add(element.getGeoPoints().getItem(k));
            }
        }

        // When the map is not ready, no pixel point is written: elements keep their previous
        // pixels and scale is unchanged.
        if (InternalMap.isMapReady(map)) {
        	ArrayList<Point> allpixelPoints = map.convertToPiexl(allGeoPoints);

        	// i walks the flat result list. numbers has exactly one entry per element, in element
        	// order, so numbers.get(index) matches the element being filled.
        	int i = 0;
            for(int index = 0; index < count; index++) {
            	DynamicElement element = elements.get(index);

                int num = numbers.get(index);
                for (int k = 0; k < num; k++) {
                	element.getPixelPoints().setPoint(k,allpixelPoints.get(i));
                    i++;
                }
            }

            this.scale = map.getScale();
        }
    }
    
    /**
     * @hide 根据动态元素的属性将其绘制出来<br>
     * 参数:<br>
     * 输入：canvas 画布 element 动态元素<br>
     * 输出：无<br>
     */
    public void drawElement(Canvas canvas, DynamicElement element) {
        // A null element is ignored.
        if (element != null) {
            switch (element.getType()) {
            	case POINT:
            		this.drawPointElement(canvas, (DynamicPoint)element);
            		break;
                case TEXT:
                	this.drawTextElement(canvas, (DynamicText)element);
                	break;
                case GEOCIRCLE:
                	this.drawCircleElement(canvas, (DynamicCircle)element);
                	break;
                case LINE:
                	this.drawLineElement(canvas, (DynamicLine) element);
                	break;
                case POLYGON:
                	this.drawPolygonElement(canvas, (DynamicPolygon) element);
                	break;
                case Polymerizer:
                	this.drawPolymerizerElement(canvas, (DynamicPolymerizer)element);
                	break;
                default:
                	// Chart types reach drawChartElement only through this instanceof check. Any
                	// other unmatched type is skipped without drawing.
                	if(element instanceof DynamicChart){
                		DynamicChart chart=(DynamicChart)element;
                		this.drawChartElement(canvas, chart);
                	}
                	break;
            }
        }
    }
    
    // 绘制点
    private void drawPointElement(Canvas canvas, DynamicPoint pointElement) {
        // Clears state left by the previous element before this one is configured.
        this.paint.reset();

        boolean hasBitmap = true; 
		DynamicStyle style = pointElement.getStyle();
        int alpha = style.getAlpha();
        alpha = (this.alphaSet) ? this.alpha : alpha;
        this.paint.setAlpha(alpha);
        this.paint.setAntiAlias(true);
        
        // 与点相关的设置
        Bitmap bitmap = style.getBackground();
        // 获取像素坐标
        Point pixelPoint = (Point) pointElement.getPixelPoints().get(0);
          
        if (bitmap == null) {
                hasBitmap = false;
		}
        
        if (hasBitmap) {
            // 绘制图片
        	/*
                 *      __________________
                 *	   |leftTop   top		|RightTop
                 *	   |					|
                 *	   |left	center 	|RIGHT
                 *	   |leftBottom bottom|RightBottom
                 *      ------------------
                 *  	图片相对于像素点的对齐方式
                 * */
        	int bWidth = bitmap.getWidth();
        	int bHeight = bitmap.getHeight();
            // 计算动态点左上角坐标，使其锚点为中心点
            float newLeft = pixelPoint.getX() - bWidth / 2;
            float newTop =  pixelPoint.getY() - bHeight / 2;
            float angle = style.getAngle();
           
            float ifScale = style.getScale();
           
            // The order is: rotate by the style angle around the point, counter-rotate by the map
            // angle around the view centre, then scale around the point. restore undoes all three,
            // so the next element starts from the untouched canvas.
            canvas.save();
            canvas.rotate(angle,pixelPoint.getX(),pixelPoint.getY());
            /**地图倾斜时*/
            if(map.getAngle()!=0){
            	canvas.rotate(-((float)map.getAngle()), ((map.getMapView().getWidth())/2), ((map.getMapView().getHeight())/2));
            }
            /**地图倾斜时*/
            canvas.scale(ifScale,ifScale, pixelPoint.getX(),pixelPoint.getY());
            this.paint.setAntiAlias(true);
            this.paint.setFilterBitmap(true);
	        // The alignment switch runs only when both dimensions are nonzero. Otherwise the
	        // bitmap is drawn centred on the point.
	        if(!(bWidth==0||bHeight==0)){
	        	final float baseX =0.0f;
				final float baseY =0.0f;
	        	// The offset x is added and the offset y is subtracted, so a positive offsetY
	        	// moves the image up on screen.
	        	float x=pointElement.getOffsetX();
	        	float y=pointElement.getOffsetY();
	        	DynamicAlignment align=pointElement.getAlignment();
	        	// Worked example: a point at (100,200), a 40x20 bitmap and zero offsets give
	        	// newLeft 80 and newTop 190. LEFT_TOP draws at (100,200), with the bitmap's
	        	// top-left corner on the point. CENTER draws at (80,190), centred on the point.
	        	// RIGHT_BOTTOM draws at (60,180), with the bottom-right corner on the point.
	        	switch (align) {
					case LEFT_TOP:
			        	 canvas.drawBitmap(bitmap, newLeft+(x-baseX)+bWidth/2, newTop+(bHeight/2)-(y-baseY), this.paint);
						break;
					case TOP:
			        	 canvas.drawBitmap(bitmap, newLeft+(x-baseX), newTop+(bHeight/2)-(y-baseY), this.paint);
						break;
					case RIGHT_TOP:
				        	 canvas.drawBitmap(bitmap, newLeft+(x-baseX)-bWidth/2, newTop+(bHeight/2)-(y-baseY), this.paint);
							break;
					case LEFT:
			        	 canvas.drawBitmap(bitmap, newLeft+(x-baseX)+bWidth/2, newTop-(y-baseY), this.paint);
						break;
					
					case RIGHT:
			        	 canvas.drawBitmap(bitmap, newLeft+(x-baseX)-bWidth/2, newTop-(y-baseY), this.paint);
						break;
					case LEFT_BOTTOM:
			        	 canvas.drawBitmap(bitmap, newLeft+(x-baseX)+bWidth/2, newTop-bHeight/2-(y-baseY), this.paint);
						break;
					case BOTTOM:
			        	 canvas.drawBitmap(bitmap, newLeft+(x-baseX), newTop-bHeight/2-(y-baseY), this.paint);
						break;
					case RIGHT_BOTTOM:
			        	 canvas.drawBitmap(bitmap, newLeft+(x-baseX)-bWidth/2, newTop-bHeight/2-(y-baseY), this.paint);
						break;
					case CENTER:
			        	 canvas.drawBitmap(bitmap, newLeft+(x-baseX), newTop-(y-baseY), this.paint);
						break;
	
					// An alignment not listed here draws nothing.
					default:
						break;
				}            
	        }else{
	        	canvas.drawBitmap(bitmap, newLeft, newTop, this.paint);
	        }

            canvas.restore();
            
        } else { 
            // Without a bitmap, the point is a filled circle in the point colour whose diameter is
            // the style size.
            this.paint.setColor(style.getPointColor());
            // Alpha is applied again because setColor also replaces the paint alpha with the
            // colour's own alpha.
            int alpha1 = style.getAlpha();
            alpha1 = (this.alphaSet) ? this.alpha : alpha1;
            this.paint.setAlpha(alpha1);
            
            canvas.save();
            canvas.rotate(style.getAngle(),pixelPoint.getX(),pixelPoint.getY());
            /**地图倾斜时*/
            if(map.getAngle()!=0){
            	canvas.rotate(-((float)map.getAngle()), ((map.getMapView().getWidth())/2), ((map.getMapView().getHeight())/2));
            }
            /**地图倾斜时*/
            canvas.scale(style.getScale(),style.getScale(), pixelPoint.getX(),pixelPoint.getY());
            this.paint.setAntiAlias(true);
            // 画点
            float x = pixelPoint.getX();
            float y = pixelPoint.getY();
            // For example, a style size of 10 gives a radius of 5.
            float radius = style.getSize() / 2.0F;
            
            // Only this branch records pixelX/pixelY. The bitmap branch leaves them as they were.
            pointElement.pixelX=x;
            pointElement.pixelY=y;
            
            canvas.drawCircle(x,y,radius,this.paint);
            canvas.restore();
        }
    }

	
    
    // 绘制圆形
    private void drawCircleElement(Canvas canvas, DynamicCircle circleElement) {
        this.paint.reset();
        boolean hasBitmap = true; 
		DynamicStyle style = circleElement.getStyle();
        int alpha = style.getAlpha();
        alpha = (this.alphaSet) ? this.alpha : alpha;
        this.paint.setAlpha(alpha);
        this.paint.setAntiAlias(true);
        
        // 与点相关的设置
        Bitmap bitmap = style.getBackground();
        // 获取像素坐标
        Point pixelPoint = (Point) circleElement.getPixelPoints().get(0);
    
        if (bitmap == null) {
                hasBitmap = false;
		}
        
        if (hasBitmap) {
            // 绘制图片
        	int bWidth = bitmap.getWidth();
        	int bHeight = bitmap.getHeight();
            // 计算动态点左上角坐标，使其锚点为中心点
            float newLeft = pixelPoint.getX() - bWidth / 2;
            float newTop =  pixelPoint.getY() - bHeight / 2;
            float angle = style.getAngle();
           
            float ifScale = style.getScale();
           
            canvas.save();
            canvas.rotate(angle,pixelPoint.getX(),pixelPoint.getY());
            /**地图倾斜时*/
            if(map.getAngle()!=0){
            	canvas.rotate(-((float)map.getAngle()), ((map.getMapView().getWidth())/2), ((map.getMapView().getHeight())/2));
            }
            /**地图倾斜时*/
            canvas.scale(ifScale,ifScale, pixelPoint.getX(),pixelPoint.getY());
            this.paint.setAntiAlias(true);
            this.paint.setFilterBitmap(true);
	        if(!(bWidth==0||bHeight==0)){
	        	// Circle bitmaps are always centred on the point; alignment and offsets are not
	        	// used here.
	        	canvas.drawBitmap(bitmap, newLeft, newTop, this.paint);
	        }

            canvas.restore();
        } else { 
            // Fill pass in the back colour. Alpha is set again after setColor, for the same reason
            // as in point drawing.
            this.paint.setColor(style.getBackColor());
            int alpha1 = style.getAlpha();
            alpha1 = (this.alphaSet) ? this.alpha : alpha1;
            this.paint.setAlpha(alpha1);
            
            canvas.save();
            canvas.rotate(style.getAngle(),pixelPoint.getX(),pixelPoint.getY());
            /**地图倾斜时*/
            if(map.getAngle()!=0){
            	canvas.rotate(-((float)map.getAngle()), ((map.getMapView().getWidth())/2), ((map.getMapView().getHeight())/2));
            }
            /**地图倾斜时*/
            canvas.scale(style.getScale(),style.getScale(), pixelPoint.getX(),pixelPoint.getY());
            this.paint.setAntiAlias(true);
            // 画点
            float x = pixelPoint.getX();
            float y = pixelPoint.getY();
            circleElement.pixelX=x;
            circleElement.pixelY=y;
            
            float radius = 0;
            //计算出中心点的地图坐标和半径最右侧地图坐标,再转换成像素坐标
            Point2D geoPoint,geoBorder;
            // The radius is in map units. A second point is placed that far east of the bounds
            // centre, both points are converted, and the horizontal pixel distance becomes the
            // screen radius. For example, map x values 1000 and 1050 that convert to pixels 300
            // and 325 give a radius of 25.
            geoPoint=circleElement.getBounds().getCenter();
            geoBorder=new Point2D(geoPoint);
            //保存以当前点为圆心，半径为circleElement.getRadius()的一点，为了根据两者计算出半径
            geoBorder.setX(geoBorder.getX()+circleElement.getRadius());
            
            Point pixel=this.map.mapToPixel(geoPoint);
            Point borderPixel=this.map.mapToPixel(geoBorder);
            // abs keeps the radius positive whichever way the pixel x axis runs relative to map x.
            radius=Math.abs(borderPixel.getX()-pixel.getX());
            canvas.drawCircle(x,y,radius,this.paint);
            
            // 绘制边框
            this.paint.reset();
            
            // Outline pass over the fill: a stroke in the line colour, as wide as the style size,
            // inside the same save, so it gets the same transforms.
            this.paint.setColor(style.getLineColor());
            this.paint.setStyle(Paint.Style.STROKE);
            this.paint.setStrokeWidth(style.getSize());
            int alpha2 = style.getAlpha();
            alpha2 = (this.alphaSet) ? this.alpha : alpha2;
            this.paint.setAlpha(alpha2);
            this.paint.setAntiAlias(true);
            canvas.drawCircle(x, y, radius, this.paint);
            canvas.restore();
        }
    } 
    
    // 绘制线
    private void drawLineElement(Canvas canvas, DynamicLine lineElement) {
        DynamicStyle style = lineElement.getStyle();
        this.paint.reset();
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setAntiAlias(true);
		this.paint.setStrokeWidth(style.getSize());
        this.paint.setAntiAlias(true);
        
        // The path effect is optional. With a background bitmap the stroke is painted with the
        // repeating tiles; otherwise it uses the line colour.
        if(style.getPathEffect() != null) {
        	this.paint.setPathEffect(style.getPathEffect());
        }
        if(style.getBackground() != null) {
        	BitmapShader shader = new BitmapShader(
        			style.getBackground(), Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        	this.paint.setShader(shader);
        }else{
            this.paint.setColor(style.getLineColor());
	}
		
        // Alpha is applied after the colour or shader so that setColor cannot override it.
        int alpha = style.getAlpha();
        alpha = (this.alphaSet) ? this.alpha : alpha;
        this.paint.setAlpha(alpha);
        
        int num = lineElement.getGeoPoints().getCount();
        
        // Nothing is drawn and the canvas is not touched when there are no points.
        if (num > 0) {
        	//获得外接矩形中心
        	Point2D geoPoint2d=lineElement.getBounds().getCenter();
        	Point pixelPoint2 = this.map.mapToPixel(geoPoint2d);
            Vector<Point> pixelPoints = lineElement.getPixelPoints();

            float angle = style.getAngle();
            
            float scale = style.getScale();
            
            lineElement.pixelX=pixelPoint2.getX();
            lineElement.pixelY=pixelPoint2.getY();
            
            canvas.save();

            canvas.rotate(angle,pixelPoint2.getX(),pixelPoint2.getY());
            /**地图倾斜时*/
            if(this.map.getAngle()!=0){
            	canvas.rotate(-((float)this.map.getAngle()), ((this.map.getMapView().getWidth())/2), ((this.map.getMapView().getHeight())/2));
            }
            /**地图倾斜时*/
            canvas.scale(scale,scale, pixelPoint2.getX(),pixelPoint2.getY());
         
           // 点特定时间的偏移量
            if(lineElement.getCurrentAnimator() != null && lineElement.getCurrentAnimator().getAnimatorType()==3){
            	DynamicAnimator animator= lineElement.getCurrentAnimator();
            	TranslateAnimator trans=(TranslateAnimator)animator;
            	if(trans==null||!lineElement.getCurrentAnimator().isAnimating()){
            	}else{
            		//设置平移量
                	tempMapPoint.setX(geoPoint2d.getX()+trans.getTranslateX());
                	tempMapPoint.setY(geoPoint2d.getY() + trans.getTranslateY());
                	
                	
                	tempPixel = this.map.mapToPixel(tempMapPoint);
                	canvas.translate(tempPixel.getX()-pixelPoint2.getX() , tempPixel.getY()-pixelPoint2.getY() );
            	}
            }
            this.paint.setAntiAlias(true);
            
            // A single point is drawn as a dot as wide as the stroke.
            if (num==1) {
            	canvas.drawPoint(pixelPoints.get(0).getX(),pixelPoints.get(0).getY(), this.paint);
            } else {
            	Path path = new Path();
                // part holds the point count of each part, and m walks the flat pixel list. With
                // part [3,2], the first part moves to 0 and lines to 1 and 2, m becomes 3, the
                // second part moves to 3 and lines to 4, and m ends at 5.
                ArrayList<Integer> part = lineElement.getPart();
                int m = 0;
                
                for (int a = 0; a < part.size(); a++) {
                	
                	path.moveTo((float)pixelPoints.get(m).getX(), (float)pixelPoints.get(m).getY());
                    int n = part.get(a);
                    for (int j = 1; j < n; j++) {
                        m++;
                        path.lineTo((float)pixelPoints.get(m).getX(), (float)pixelPoints.get(m).getY());
                    }
                    // Steps past the last point of this part so the next part starts on a fresh
                    // point.
                    m++;
                }
                canvas.drawPath(path, this.paint);
            }

            canvas.restore();
        }
    }
    
    // 绘制面
    private void drawPolygonElement(Canvas canvas, DynamicPolygon polygonElement) {
        DynamicStyle style = polygonElement.getStyle();
        
        // Zero points draw nothing. One point draws a dot and two points draw a segment, both in
        // the line colour or tiled bitmap. Three or more points draw filled, outlined rings.
        int num = polygonElement.getGeoPoints().getCount();
        if (num >0) {
            //获得bounds中心X，Y
        	Point2D geoPoint2d=polygonElement.getBounds().getCenter();
        	// As with lines, the transforms pivot on the bounds centre.
        	Point pixelPoint2 = this.map.mapToPixel(geoPoint2d);

            Vector<Point> pixelPoints = polygonElement.getPixelPoints();
         
            float angle = style.getAngle();
            
            float scale = style.getScale();
            polygonElement.pixelX = pixelPoint2.getX();
            polygonElement.pixelY = pixelPoint2.getY();
          
            canvas.save();

            canvas.rotate(angle,pixelPoint2.getX(),pixelPoint2.getY());
            /**地图倾斜时*/
            if (this.map.getAngle() != 0) {
                canvas.rotate(-((float) this.map.getAngle()), ((this.map.getMapView().getWidth()) / 2), ((this.map.getMapView().getHeight()) / 2));
            }
            /**地图倾斜时*/
            canvas.scale(scale,scale, pixelPoint2.getX(),pixelPoint2.getY());
           // 点特定时间的偏移量
            if(polygonElement.getCurrentAnimator() != null && polygonElement.getCurrentAnimator().getAnimatorType()==3){
            	DynamicAnimator animator= polygonElement.getCurrentAnimator();
            	TranslateAnimator trans=(TranslateAnimator)animator;
            	if(trans==null||!polygonElement.getCurrentAnimator().isAnimating()){
            	}else{
            		tempMapPoint.setX(geoPoint2d.getX() + trans.getTranslateX());
            		tempMapPoint.setY(geoPoint2d.getY() + trans.getTranslateY());

            		tempPixel = this.map.mapToPixel(tempMapPoint);
            		canvas.translate(tempPixel.getX()-pixelPoint2.getX() , tempPixel.getY()-pixelPoint2.getY() );
            	}
            }
            this.paint.setAntiAlias(true);

            if (num==1) { // 绘制点
                this.paint.reset();
                this.paint.setStyle(Paint.Style.FILL);
                this.paint.setAntiAlias(true);
                if(style.getBackground() != null) {
                	BitmapShader shader = new BitmapShader(
                			style.getBackground(), Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                	this.paint.setShader(shader);
                }else{
                    this.paint.setColor(style.getLineColor());
            }

            int alpha = style.getAlpha();
            alpha = (this.alphaSet) ? this.alpha : alpha;
            this.paint.setAlpha(alpha);
                canvas.drawPoint((float)pixelPoints.get(0).getX(), (float)pixelPoints.get(0).getY(), this.paint);
            } else if (num == 2){ // 绘制线
            	this.paint.reset();
                this.paint.setStyle(Paint.Style.FILL);
                this.paint.setAntiAlias(true);
                if(style.getBackground() != null) {
                	BitmapShader shader = new BitmapShader(
                			style.getBackground(), Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                	this.paint.setShader(shader);
                }else{
                    this.paint.setColor(style.getLineColor());
            }

            int alpha = style.getAlpha();
            alpha = (this.alphaSet) ? this.alpha : alpha;
            this.paint.setAlpha(alpha);
            	canvas.drawLine((float)pixelPoints.get(0).getX(),
            			(float)pixelPoints.get(0).getY(),
            			(float)pixelPoints.get(1).getX(),
            			(float)pixelPoints.get(1).getY(), this.paint);
            } else {
            	// Rings follow the same part counting as lines, but each ring is closed back to
            	// its first point with path.close().
            	Path path = new Path();
                ArrayList<Integer> part = polygonElement.getPart();
    	        int m = 0;
                for (int a = 0; a < part.size(); a++) {
                	path.moveTo((float)pixelPoints.get(m).getX(), (float)pixelPoints.get(m).getY());
    	            int n = part.get(a);
    	            for (int j = 1; j < n; j++) {
    	                m++;
    	                path.lineTo((float)pixelPoints.get(m).getX(), 
    	                		(float)pixelPoints.get(m).getY());
    	            }
    	        m++;
                path.close();
                }
                
                // The fill and the border are drawn once from the path of all rings, with
                // separately reset paints. The fill uses the back colour or the tiled bitmap, and
                // the border uses the line colour at the style size.
                this.paint.reset();
                this.paint.setStyle(Paint.Style.FILL);
                this.paint.setAntiAlias(true);
                if(style.getBackground() != null) {
                	BitmapShader shader = new BitmapShader(
                			style.getBackground(), Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                	this.paint.setShader(shader);
                }else{
                    this.paint.setColor(style.getBackColor());
                }

                int alpha = style.getAlpha();
                alpha = (this.alphaSet) ? this.alpha : alpha;
                this.paint.setAlpha(alpha);
    	        canvas.drawPath(path, this.paint);
    	        
    	        // 绘制边框
    	        this.paint.reset();
                // The outline is stroked over the fill using the same path, in the line colour and
                // at the style size.
                this.paint.setColor(style.getLineColor());
                this.paint.setStyle(Paint.Style.STROKE);
                this.paint.setStrokeWidth(style.getSize());
                int alpha2 = style.getAlpha();
                alpha2 = (this.alphaSet) ? this.alpha : alpha2;
                this.paint.setAlpha(alpha2);
                this.paint.setAntiAlias(true);
                canvas.drawPath(path, this.paint);
        }   

            canvas.restore();
        }
    }
    
    // 绘制文本
    private void drawTextElement(Canvas canvas, DynamicText textElement) {
		DynamicStyle style = textElement.getStyle();
        String text = textElement.getText();
        // 获取像素坐标
        Point pixelPoint = (Point) textElement.getPixelPoints().get(0);
        // Null or empty text draws nothing and leaves pixelX/pixelY unchanged.
        if (text != null && !text.isEmpty()) {
            this.paint.reset();
            this.paint.setColor(style.getTextColor());
            // Sizes below 5 fall back to 20. For example, a size of 3 draws at 20 and a size of 12
            // draws at 12.
            float textSize = ((float)style.getSize()) < 5.0 ? 20 : (float)style.getSize();
            this.paint.setTextSize(textSize);
            this.paint.setAntiAlias(true);
            
            int alpha = style.getAlpha();
            alpha = (this.alphaSet) ? this.alpha : alpha;
            this.paint.setAlpha(alpha);
            float angle = style.getAngle();
            float scale = style.getScale();
            canvas.save();
            canvas.rotate(angle,pixelPoint.getX(),pixelPoint.getY());
            /**地图倾斜时*/
            if(this.map.getAngle()!=0){
            	canvas.rotate(-((float)this.map.getAngle()), ((this.map.getMapView().getWidth())/2), ((this.map.getMapView().getHeight())/2));
            }
            /**地图倾斜时*/
            canvas.scale(scale,scale,pixelPoint.getX(),pixelPoint.getY());
            float x=pixelPoint.getX();
            float y=pixelPoint.getY();
           
            // The anchor is the text baseline, and the reset paint aligns text to the left, so the
            // text starts at x and sits on y.
            canvas.drawText(text,x,y,this.paint); 
            textElement.pixelX=x;
            textElement.pixelY=y;
            canvas.restore();
        }
    }
    
    //绘制聚合点：白色边框圆、半透明红色圆及数量文字
    private void drawPolymerizerElement(Canvas canvas, DynamicPolymerizer pe) {
    	// The radius is fixed at 30 pixels, and neither style, map angle nor scale affects this
    	// marker.
    	int radius1 = 30;
    	String num=pe.getCountText();
    	Point pixelPoint = (Point) pe.getPixelPoints().get(0);
    	
        this.paint.reset();
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setStrokeWidth(3);
        this.paint.setColor(0xFFFFFFFF);//白色
        this.paint.setAntiAlias(true);
        // The white outline is drawn first, then a red fill at alpha 160 with the same radius.
        // setAlpha follows setColor so that the colour's full alpha does not win.
        canvas.drawCircle(pixelPoint.getX(), pixelPoint.getY(), radius1, this.paint);
	        	
	        	// 画中间的散点
    		this.paint.setStyle(Paint.Style.FILL);
	        this.paint.setColor(0xFFFF0000);//红色
	        this.paint.setAlpha(160);
	        canvas.drawCircle(pixelPoint.getX(), pixelPoint.getY(), radius1, this.paint);
    	// 绘制文字
    	TextPaint tp= new TextPaint();
    	tp.setTextSize(25);
    	Rect rect3 = new Rect();
    	tp.getTextBounds(num, 0, num.length()-1, rect3);
    	// The count is drawn in white at size 25 and full opacity.
    	this.paint.setColor(0xFFFFFFFF);
    	this.paint.setTextSize(25);
    	this.paint.setAlpha(255);
    	int paddingLeft = 4;
    	int	scalePadding = 8;
    	// The text starts 4 pixels left of the centre and moves a further 8 left for each digit
    	// after the first. For "123", the loop runs for 123 and 12, giving x minus 20.
    	// Integer.valueOf throws if the count text is not a decimal integer.
    	int index = pixelPoint.getX() - paddingLeft;
    	// 数字每多一位，文字起点左移
    	for (int a = Integer.valueOf(num); (a / 10) != 0; a /= 10) {
    		index = index - scalePadding;
		}
    	// The baseline is placed 7 pixels below the centre.
    	canvas.drawText(num, (index), (pixelPoint.getY() + 7), this.paint);
    }
    
    // 绘制图表
    private void drawChartElement(Canvas canvas,DynamicChart chart) {
    	// The shared paint is reset and handed over, but no save or transform is applied here; any
    	// rotation or scaling is left to drawChart.
    	this.paint.reset();
    	Point pixelPoint = (Point) chart.getPixelPoints().get(0);
		chart.drawChart(canvas, pixelPoint.getX(), pixelPoint.getY(),this.paint);
	}

   
    /**
     * 画元素名
     * @param canvas  画布
     * @param drawElements  动态元素列表
     * @param isEnabled 当这个参数为false时，根据element的nameVisiable属性来决定绘制不绘制； 
     * 					如果为true，代表不管属性如何设置，都要绘制
     */
    void drawElementNames(Canvas canvas,List<com.torrerio.mapping.dyn.DynamicElement> drawElements,boolean isEnabled) {
        // A null list draws nothing.
        if (drawElements == null)
            return;

        int size = drawElements.size();
        
        float[] pixel = new float[2];
       

        // A separate paint keeps the shared one untouched. Size, colour, alignment and alpha are
        // set again for each label, so nothing carries over between elements.
        Paint paint = new Paint();
        for (int index = 0; index < size; index++) {
        	DynamicElement element=drawElements.get(index);
            // When isEnabled is false, elements with nameVisible off are skipped. Unnamed elements
            // are skipped either way.
            if (!isEnabled && !element.nameVisible)
                continue;
            
            if (element.name == null || element.name.isEmpty())
                continue;

            // 名称文字大小
            paint.setTextSize(element.nameSize);
            // 名称颜色
            paint.setColor(element.nameColor);
            // 根据地图坐标换算像素坐标及对齐方式
            Paint.Align align = this.getNameAlign(pixel, element);
            
            paint.setTextAlign(align);
            paint.setAntiAlias(true);
            // Set after setColor so the drawer alpha overrides the alpha in the name colour.
            paint.setAlpha(this.alpha);
         // 绘制
            canvas.save();
            // Labels are drawn in plain screen pixels, without the style or map rotation.
            canvas.drawText(element.name, pixel[0], pixel[1], paint);
              canvas.restore();
        }
    }

    /**
     * Writes the anchor into pixelPoints[0] and [1] and returns the alignment. A null element or
     * array returns CENTER and writes nothing.
     */
    private Paint.Align getNameAlign(float[] pixelPoints, DynamicElement element) {
        Paint.Align align = Paint.Align.CENTER;

        if (element == null || pixelPoints == null)
            return align;

        // This paint is only used to measure the font at the name size.
        Paint paint = new Paint();
     // 名称文字大小
        paint.setTextSize(element.nameSize);
        // 名称颜色and对齐
        paint.setColor(element.nameColor);
        paint.setAntiAlias(true);

        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        // ascent is negative, so this is the full line height.
        float height = fontMetrics.descent - fontMetrics.ascent;

        Point2D pixelOffset = null;
        // A name position in map coordinates, when set, replaces the element's stored
        // pixelX/pixelY as the base.
        Point2D nameGeoPoint = element.getNamePosition();
        if (nameGeoPoint != null) {
            Point nameOffsetPixel = this.map.mapToPixel(nameGeoPoint);
            pixelOffset = new Point2D(nameOffsetPixel.getX(),nameOffsetPixel.getY());
          
        }

        DynamicStyle style = element.getStyle();
        
        // halfSize is half the style size plus 2 pixels. For example, a size of 10 gives 7.
        float halfSize = style.getSize() / 2;
        float scaleOffset = 2;//偏移几个像素
        halfSize = halfSize + scaleOffset;
        // The base anchor lies halfSize above the element anchor. With an anchor of (100,200) and
        // a halfSize of 7, the base is (100,193).
        if (pixelOffset == null) {
            pixelPoints[0] = element.pixelX ;
            pixelPoints[1] = element.pixelY - halfSize;
        } else {
            pixelPoints[0] = (float)pixelOffset.getX();
            pixelPoints[1] = (float)pixelOffset.getY() - halfSize;
        }
        
      // 名称对齐方式
  		switch (element.nameAlignment) {
  				
  				// Continuing the example: LEFT_TOP moves the base to (93,186) with left alignment.
  				// TOP moves it to (100,186).
  				case LEFT_TOP:
  					pixelPoints[0] = pixelPoints[0] - halfSize;
                    pixelPoints[1] = pixelPoints[1] - halfSize;
                    align = Paint.Align.LEFT;
  					break;
  				case TOP:
  					pixelPoints[1] = pixelPoints[1] - halfSize;
  					break;
  				case RIGHT_TOP:
                    pixelPoints[0] = pixelPoints[0] - halfSize;
                    pixelPoints[1] = pixelPoints[1] - halfSize;
                    align = Paint.Align.RIGHT;
  					break;
  				// LEFT, RIGHT and CENTER lower the baseline by half the line height, keeping x and
  				// setting only the alignment.
  				case LEFT:
  					pixelPoints[1] = pixelPoints[1] + height / 2;
                    align = Paint.Align.LEFT;
  					break;
  					
  				case RIGHT:
  					pixelPoints[1] = pixelPoints[1] + height / 2;
                    align = Paint.Align.RIGHT;
  					break;
  				case LEFT_BOTTOM:
  					pixelPoints[0] = pixelPoints[0] + halfSize;
                    pixelPoints[1] = pixelPoints[1] + halfSize;
                    align = Paint.Align.LEFT;
  					break;
  				// BOTTOM adds halfSize back, so the example baseline returns to y 200.
  				case BOTTOM:
  					pixelPoints[1] = pixelPoints[1] + halfSize;
  					break;
  				case RIGHT_BOTTOM:
  					pixelPoints[0] = pixelPoints[0] + halfSize;
                    pixelPoints[1] = pixelPoints[1] + halfSize;
                    align = Paint.Align.RIGHT;
  					break;
  				case CENTER:
  					pixelPoints[1] = pixelPoints[1] + height / 2;
  					break;
  				default:
  					break;
  			}       
        
      // 名称偏移量
        pixelPoints[0] = (float) (pixelPoints[0] + element.getNameOffsetX());
        pixelPoints[1] = pixelPoints[1] - (float) (element.getNameOffsetY());
        
        return align;
    }
}
