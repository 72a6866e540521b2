// Stand-in for the platform's persistence layer: marker for an entity's value object.
package br.com.meldaria.jape.vo;

public interface EntityVO {
}
