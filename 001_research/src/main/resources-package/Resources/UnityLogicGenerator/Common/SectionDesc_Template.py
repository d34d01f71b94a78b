# Describes the generated sections in their execution order: the section types in the configured order, and for
# each type the sections of the PCOs in the order of the dependency tree. Each section belongs to the functional
# module of its PCO.
from research.ch.cern.unicos.plugins.interfaces import APlugin
import UnityLogic


class SectionDesc_Template:
    def initialize(self):
        self.plugin = APlugin.getPluginInterface()

    def check(self):
        pass

    def begin(self):
        pass

    def process(self, *params):
        fmIdFirstIndex, fmOrder, execOrder, language = params[0], int(str(params[1])), params[2], params[3]
        pcos = self.plugin.getDependencyTree().getPCODependencies()
        for sectionType in execOrder:
            for pco in pcos:
                sections = [s for s in pco.getSections() if s.getSectionType() == sectionType]
                for device in [pco] + UnityLogic.fieldDevices(pco):
                    sections += [s for s in device.getDependentSections()
                                 if s.getSectionType() in (sectionType + "_DL", sectionType + "_BL", sectionType + "_INST")]
                for section in sections:
                    if section.getGenerateSection():
                        self.plugin.writeSectionDesc('<sectionDesc name="%s" fmId="%d" fmOrder="%d" language="%s"><comment>%s</comment></sectionDesc>'
                                                     % (section.getFullSectionName(), UnityLogic.functionalModuleId(pco, fmIdFirstIndex),
                                                        fmOrder, language, UnityLogic.escape(section.getDescription() or "")))
                        fmOrder += 1

    def end(self):
        pass

    def shutdown(self):
        pass
